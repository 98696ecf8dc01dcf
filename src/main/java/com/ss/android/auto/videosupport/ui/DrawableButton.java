/*
 * A custom view that draws one line of text with optional drawables on its four sides, measuring,
 * placing and drawing everything itself instead of using child views. Attributes are read once in
 * the constructors, and then initPaint sets up the paint, font metrics and ellipsis width.
 * onMeasure shortens the text to the width left after padding and side drawables and caches the
 * sizes in fields. onLayout turns those cached sizes into a content origin from the gravity, plus
 * offsets for the top and left drawables. onDraw reads all of these fields, so it relies on
 * measure and layout having run. Setters swap the text, colour, left drawable or minimum width,
 * some with an optional layout request.
 */
package com.ss.android.auto.videosupport.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;

import com.ss.android.autoprice.R;

/**
 * Drawable按钮. 复杂的自绘组件
 */
public class DrawableButton extends View {

    /**
     * Each drawable is drawn at its intrinsic size; its bounds are set from that size whenever one
     * is assigned.
     */
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;
    private Drawable drawableBottom;
    private String text;
    /**
     * Combined CENTER gravity, so onLayout takes both centre branches.
     */
    private int gravity = Gravity.CENTER;
    private int drawablePadding;
    private ColorStateList textColor;
    /**
     * In pixels. parseAttributes sets it to 24 when the view is inflated from XML without a size.
     */
    private int textSize;
    private int minWidth;
    private int minHeight;

    private Context context;
    private Paint paint;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Width of one ellipsis character, passed along so room is reserved for it when the text is
     * shortened.
     */
    private int ellipsisWidth;
    /**
     * The possibly shortened text that is actually drawn; the text field keeps the full string.
     */
    private String layoutText;
    /**
     * Cached by onMeasure for onLayout and onDraw. contentWidth and contentHeight exclude padding.
     * topBottomWidth is the width of the middle column (text or top/bottom drawables, whichever is
     * wider), and lineHeight is the height of the middle row.
     */
    private int contentWidth;
    private int contentHeight;
    private int textWidth;
    private int textHeight;
    private int topBottomWidth;
    private int lineHeight;
    /**
     * Kept in step with text. When it is true, drawablePadding is left out of every size and
     * offset.
     */
    private boolean textEmpty;

    /**
     * Origin of the content block inside the view, set by onLayout.
     */
    private int drawX;
    private int drawY;
    /**
     * Distances from the content origin to the middle row and middle column: the top or left
     * drawable, plus drawablePadding when there is text.
     */
    private int topOffset;
    private int leftOffset;

    public DrawableButton(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseAttributes(attrs);
        initPaint();
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(attrs);
        initPaint();
    }

    @TargetApi(21)
    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        parseAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // Without this, a View with no background may skip onDraw, and nothing would be painted.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Must run after parseAttributes because it reads textSize and textColor. The font metrics
        // and ellipsis width are measured once here and are not refreshed later.
        paint.setTextSize(textSize);
        if (textColor != null) {
            // Only the default colour of the state list is used; the paint does not follow pressed
            // or other states.
            paint.setColor(textColor.getDefaultColor());
        }
        fontMetrics = paint.getFontMetricsInt();
        ellipsisWidth = UIUtils.floatToInt(paint.measureText("\u2026"));
    }

    private void parseAttributes(AttributeSet attrs) {
        // Attributes are matched by their index in the DrawableButton styleable: the left, right,
        // top, bottom drawables, text, padding, colour, min width and height, and text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableButton, 0, 0);
        int count = typedArray.getIndexCount();
        // Default of 24 px, used when the attribute is absent.
        textSize = 24;
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.DrawableButton_drawableLeft) {
                // On API 21 and later the drawable is loaded directly; earlier versions resolve
                // the resource id through AppCompatResources. A missing id (-1) leaves the
                // drawable null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableLeft = typedArray.getDrawable(attr);
                } else {
                    int resId = typedArray.getResourceId(attr, -1);
                    if (resId != -1) {
                        drawableLeft = AppCompatResources.getDrawable(getContext(), resId);// 支持vector
                    }
                }
                if (drawableLeft != null) {
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight()); // 初始化drawable
                    drawableLeft.setCallback(this); // 会通过这个callback触发重绘
                }
            } else if (attr == R.styleable.DrawableButton_drawableRight) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableRight = typedArray.getDrawable(attr);
                } else {
                    int resId = typedArray.getResourceId(attr, -1);
                    if (resId != -1) {
                        drawableRight = AppCompatResources.getDrawable(getContext(), resId);
                    }
                }
                if (drawableRight != null) {
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    drawableRight.setCallback(this);
                }
            } else if (attr == R.styleable.DrawableButton_drawableTop) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableTop = typedArray.getDrawable(attr);
                } else {
                    int resId = typedArray.getResourceId(attr, -1);
                    if (resId != -1) {
                        drawableTop = AppCompatResources.getDrawable(getContext(), resId);
                    }
                }
                if (drawableTop != null) {
                    drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                    drawableTop.setCallback(this);
                }
            } else if (attr == R.styleable.DrawableButton_drawableBottom) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawableBottom = typedArray.getDrawable(attr);
                } else {
                    int resId = typedArray.getResourceId(attr, -1);
                    if (resId != -1) {
                        drawableBottom = AppCompatResources.getDrawable(getContext(), resId);
                    }
                }
                if (drawableBottom != null) {
                    drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
                    drawableBottom.setCallback(this);
                }
            } else if (attr == R.styleable.DrawableButton_text) {
                text = typedArray.getString(attr);
                textEmpty = text == null || text.length() == 0;
            } else if (attr == R.styleable.DrawableButton_drawablePadding) {
                drawablePadding = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableButton_textColor) {
                textColor = typedArray.getColorStateList(attr);
            } else if (attr == R.styleable.DrawableButton_textSize) {
                textSize = typedArray.getDimensionPixelSize(attr, 24);
            } else if (attr == R.styleable.DrawableButton_minWidth) {
                minWidth = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableButton_minHeight) {
                minHeight = typedArray.getDimensionPixelSize(attr, 0);
            }
        }
        // Returns the TypedArray to the system, so it must not be read after this call.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Available width. With no parent limit it starts at Integer.MAX_VALUE, so the text is
        // effectively never shortened.
        int contentWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;

        // Width taken by horizontal padding and by the left and right drawables, each with
        // drawablePadding only when there is text. Whatever remains of the available width goes to
        // the text.
        int requiredWidth = getPaddingLeft() + getPaddingRight();
        if (drawableLeft != null) {
            if (!textEmpty) requiredWidth += drawablePadding;
            requiredWidth += drawableLeft.getIntrinsicWidth();
        }
        if (drawableRight != null) {
            if (!textEmpty) requiredWidth += drawablePadding;
            requiredWidth += drawableRight.getIntrinsicWidth();
        }
        contentWidth -= requiredWidth;

        // ellipsizes the text to the available width, result is stored in UIUtils.sEllipsisResult
        UIUtils.ellipsizeText(text, contentWidth, paint, ellipsisWidth, UIUtils.sEllipsisResult);
        // sEllipsisResult is a shared static object, so its text and width are copied into fields
        // right after the call.
        layoutText = UIUtils.sEllipsisResult.text;
        this.textWidth = UIUtils.sEllipsisResult.width;
        // The middle column is the wider of the text and the top and bottom drawables. For
        // example, zero padding, a 20 px left drawable, drawablePadding 8 and 50 px of text give
        // requiredWidth 20 + 8 + 50 = 78 and contentWidth 78.
        int verticalWidth = textWidth;
        if (drawableTop != null) {
            verticalWidth = Math.max(verticalWidth, drawableTop.getIntrinsicWidth());
        }
        if (drawableBottom != null) {
            verticalWidth = Math.max(verticalWidth, drawableBottom.getIntrinsicWidth());
        }
        requiredWidth += verticalWidth;
        this.topBottomWidth = verticalWidth;
        this.contentWidth = requiredWidth - getPaddingLeft() - getPaddingRight();

        // Height mirrors width: vertical padding, plus the top and bottom drawables with their
        // padding, plus the middle row. The middle row is the taller of the text (descent minus
        // ascent) and the side drawables.
        int requiredHeight = getPaddingTop() + getPaddingBottom();
        if (drawableTop != null) {
            if (!textEmpty) requiredHeight += drawablePadding;
            requiredHeight += drawableTop.getIntrinsicHeight();
        }
        if (drawableBottom != null) {
            if (!textEmpty) requiredHeight += drawablePadding;
            requiredHeight += drawableBottom.getIntrinsicHeight();
        }
        int sideHeight = fontMetrics.descent - fontMetrics.ascent;
        this.textHeight = sideHeight;
        if (drawableLeft != null) {
            sideHeight = Math.max(sideHeight, drawableLeft.getIntrinsicHeight());
        }
        if (drawableRight != null) {
            sideHeight = Math.max(sideHeight, drawableRight.getIntrinsicHeight());
        }
        requiredHeight += sideHeight;
        this.lineHeight = sideHeight;
        this.contentHeight = requiredHeight - getPaddingBottom() - getPaddingTop();

        int measuredWidth = resolveSize(requiredWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(requiredHeight, heightMeasureSpec);

        // The minimums are applied after resolveSize, so minWidth and minHeight win even over an
        // exact or at-most size from the parent.
        setMeasuredDimension(Math.max(minWidth, measuredWidth), Math.max(minHeight, measuredHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int viewWidth = right - left;
        int viewHeight = bottom - top;

        // LEFT and RIGHT include the CENTER_HORIZONTAL bit, so they must be tested before the
        // centre case, or a left or right gravity would be read as centred; TOP, BOTTOM and
        // CENTER_VERTICAL share a bit the same way. Example: a 200 px wide view with contentWidth
        // 78 and centre gravity gets drawX (200 - 78) / 2 = 61, which ignores padding.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            drawX = getPaddingLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            drawX = viewWidth - contentWidth - getPaddingRight();
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            drawX = (viewWidth - contentWidth) / 2;
        } else {
            drawX = getPaddingLeft();
        }
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            drawY = getPaddingTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            drawY = viewHeight - contentHeight - getPaddingBottom();
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            drawY = (viewHeight - contentHeight) / 2;
        } else {
            drawY = getPaddingTop();
        }
        // The offsets depend only on the drawables and textEmpty, not on the view size. Switching
        // the text between empty and non-empty therefore needs a new layout to move the content.
        topOffset = 0;
        if (drawableTop != null) {
            topOffset += drawableTop.getIntrinsicHeight();
            if (!textEmpty) {
                topOffset += drawablePadding;
            }
        }
        leftOffset = 0;
        if (drawableLeft != null) {
            leftOffset += drawableLeft.getIntrinsicWidth();
            if (!textEmpty) {
                leftOffset += drawablePadding;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the background stretched over the whole view after each resize.
        Drawable bg = getBackground();
        if (bg != null) {
            bg.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the view's current state into every stateful drawable; the text colour is not
        // changed here.
        int[] drawableState = getDrawableState();
        if (drawableState == null) {
            return;
        }
        if (drawableLeft != null && drawableLeft.isStateful()) {
            drawableLeft.setState(drawableState);
        }
        if (drawableRight != null && drawableRight.isStateful()) {
            drawableRight.setState(drawableState);
        }
        if (drawableTop != null && drawableTop.isStateful()) {
            drawableTop.setState(drawableState);
        }
        if (drawableBottom != null && drawableBottom.isStateful()) {
            drawableBottom.setState(drawableState);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the four drawables lets their invalidate callbacks redraw this view, which
        // animated or state-changing drawables rely on.
        if (who == drawableLeft || who == drawableRight || who == drawableTop || who == drawableBottom) {
            return true;
        }
        return super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Everything below is drawn relative to the content origin. The outer save/restore undoes
        // that translation, and each drawable gets its own save/restore so its translation does
        // not carry over to the next.
        canvas.save();
        canvas.translate(drawX, drawY);

        if (drawableLeft != null) {
            canvas.save();
            // The left drawable sits at x 0 below topOffset, centred in the middle row: in a 30 px
            // row, a 20 px tall drawable moves down 5 px.
            canvas.translate(0, topOffset + (lineHeight - drawableLeft.getIntrinsicHeight()) / 2);
            drawableLeft.draw(canvas);
            canvas.restore();
        }
        if (drawableRight != null) {
            canvas.save();
            // The right drawable is pinned to the right edge of the content block, centred in the
            // middle row like the left one.
            canvas.translate(contentWidth - drawableRight.getIntrinsicWidth(), topOffset + (lineHeight - drawableRight.getIntrinsicHeight()) / 2);
            drawableRight.draw(canvas);
            canvas.restore();
        }
        if (drawableTop != null) {
            canvas.save();
            // The top drawable sits at y 0, centred over the middle column.
            canvas.translate(leftOffset + (topBottomWidth - drawableTop.getIntrinsicWidth()) / 2, 0);
            drawableTop.draw(canvas);
            canvas.restore();
        }
        if (drawableBottom != null) {
            canvas.save();
            // The bottom drawable is pinned to the bottom edge of the content block.
            canvas.translate(leftOffset + (topBottomWidth - drawableBottom.getIntrinsicWidth()) / 2,
                    contentHeight - drawableBottom.getIntrinsicHeight());
            drawableBottom.draw(canvas);
            canvas.restore();
        }

        if (layoutText != null) {
            // drawText takes a baseline, so the text box is centred in the middle row and then
            // moved down by the ascent, which is negative. For example, lineHeight 30, textHeight
            // 24 and ascent -20 put the baseline at topOffset + 3 + 20. Horizontally the text is
            // centred in the middle column.
            canvas.drawText(layoutText, leftOffset + (topBottomWidth - textWidth) / 2,
                    topOffset + (lineHeight - textHeight) / 2 - fontMetrics.ascent, paint);
        }

        canvas.restore();
    }

    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    /**
     * Does nothing when given the same instance. The old drawable's callback is cleared so it no
     * longer invalidates this view, and the new one gets bounds, callback and current state. With
     * requestLayout false, the sizes cached by onMeasure stay as they were until some other layout
     * pass runs.
     */
    public final void setDrawableLeft(Drawable drawableLeft, boolean requestLayout) {
        if (drawableLeft == this.drawableLeft) {
            return;
        }
        if (this.drawableLeft != null) {
            this.drawableLeft.setCallback(null);
        }
        this.drawableLeft = drawableLeft;
        if (this.drawableLeft != null) {
            this.drawableLeft.setBounds(0, 0, this.drawableLeft.getIntrinsicWidth(), this.drawableLeft.getIntrinsicHeight());
            this.drawableLeft.setCallback(this);
            this.drawableLeft.setState(getDrawableState());
        }
        if (requestLayout) {
            requestLayout();
        }
    }

    public Drawable getDrawableRight() {
        return drawableRight;
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public Drawable getDrawableBottom() {
        return drawableBottom;
    }

    /**
     * Returns the full string, not the shortened text that is drawn.
     */
    public String getText() {
        return text;
    }

    public final void setText(String text, boolean requestLayout) {
        // Null-aware equality; an equal string returns before textEmpty or layout change. Without
        // requestLayout, the drawn text stays the previously measured layoutText until the next
        // measure.
        if (StringUtils.equal(text, this.text)) {
            return;
        }
        this.text = text;
        textEmpty = this.text == null || this.text.length() == 0;
        if (requestLayout) {
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    /**
     * Compares by reference. A null colour keeps the previous paint colour. The view is not
     * invalidated here, so the new colour appears on the next redraw.
     */
    public final void setTextColor(ColorStateList textColor) {
        if (textColor == this.textColor) {
            return;
        }
        this.textColor = textColor;
        if (this.textColor != null) {
            paint.setColor(this.textColor.getDefaultColor());
        }
    }

    public int getTextSize() {
        return textSize;
    }

    public int getMinWidth() {
        return minWidth;
    }

    /**
     * Requests layout because minWidth takes effect only in onMeasure.
     */
    public final void setMinWidth(int minWidth) {
        if (minWidth == this.minWidth) {
            return;
        }
        this.minWidth = minWidth;
        requestLayout();
    }

    public int getMinHeight() {
        return minHeight;
    }
}
