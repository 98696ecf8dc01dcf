/*
 * Draws one line of text with up to four optional drawables: left and right flank the text in a
 * center row, and top and bottom stack above and below it in a center column. Attributes are read
 * first and then used to configure the paint. onMeasure ellipsizes the text to the width left over
 * and caches content and row/column sizes. onLayout turns those sizes and the gravity into a
 * drawing origin and offsets, which onDraw uses to translate the canvas. Setters take a flag that
 * decides whether to request a new layout, because most cached values are only recomputed during
 * measure and layout.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.R;

/**
 * View drawing a text with optional drawables on its left, right, top and bottom.
 */
public class DrawableButton extends View {
    /**
     * Each drawable keeps bounds of (0, 0, intrinsic width, intrinsic height). Position comes only
     * from canvas translation in onDraw.
     */
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;
    private Drawable drawableBottom;
    /**
     * The raw text. displayText holds the possibly ellipsized copy that is actually drawn.
     */
    private String text;
    /**
     * Gravity.CENTER is 0x11, so onLayout skips the LEFT (0x03) and RIGHT (0x05) tests and centers
     * on both axes.
     */
    private int gravity = Gravity.CENTER;
    private int drawablePadding;
    private ColorStateList textColor;
    private int textSize;
    private int minWidth;
    private int minHeight;
    /**
     * Kept because readAttributes runs from the constructors and needs it before any other setup.
     */
    private Context context;

    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Width of the '…' character in the current paint. It is passed to the ellipsizer and
     * recomputed whenever the text size changes.
     */
    private int ellipsisWidth;
    private String displayText;
    /**
     * Content box size without padding: center column plus side drawables wide, and center row
     * plus top and bottom drawables high.
     */
    private int contentWidth;
    private int contentHeight;
    private int textWidth;
    private int textHeight;
    /**
     * The wider of the text and the top and bottom drawables. The top and bottom drawables and the
     * text are centered horizontally within it.
     */
    private int centerColumnWidth;
    /**
     * The taller of the text and the left and right drawables. The left and right drawables and
     * the text are centered vertically within it.
     */
    private int centerRowHeight;
    /**
     * When true, drawablePadding is left out of every size and offset, so a drawable-only button
     * has no gap.
     */
    private boolean textEmpty;
    /**
     * Top-left corner of the content box inside the view, set by onLayout.
     */
    private int drawX;
    private int drawY;
    /**
     * Distance from the top of the content box to the center row, and from its left edge to the
     * center column.
     */
    private int topOffset;
    private int leftOffset;

    public DrawableButton(final Context context) {
        super(context);
        this.context = context;
        // Without attributes, the paint keeps its default size and color.
        initPaint();
    }

    public DrawableButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initPaint, which applies the textSize and textColor they
        // set.
        readAttributes(attrs);
        initPaint();
    }

    public DrawableButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawableButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // View skips onDraw by default when it has no background, so drawing has to be enabled
        // here.
        setWillNotDraw(false);

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (textSize > 0) {
            this.textPaint.setTextSize(textSize);
        }
        if (this.textColor != null) {
            this.textPaint.setColor(textColor.getDefaultColor());
        }
        this.fontMetrics = this.textPaint.getFontMetricsInt();
        // The width is measured once with this paint. A later size change must repeat the
        // measurement, as setTextSize does.
        this.ellipsisWidth = UIUtils.floatToInt(textPaint.measureText(String.valueOf('\u2026')));
    }

    private void readAttributes(final AttributeSet attrs) {
        // Only the attributes present in the XML are iterated, so fields not named there keep
        // their defaults.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DrawableButton, 0, 0);
        final int size = typedArray.getIndexCount();
        for (int i = 0; i < size; i++) {
            final int attr = typedArray.getIndex(i);
            if (attr == R.styleable.DrawableButton_drawableLeft) {
                drawableLeft = typedArray.getDrawable(attr);
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                // Registering the view as callback lets animated or invalidating drawables redraw
                // it. verifyDrawable accepts them.
                drawableLeft.setCallback(this);
            } else if (attr == R.styleable.DrawableButton_drawableRight) {
                drawableRight = typedArray.getDrawable(attr);
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                drawableRight.setCallback(this);
            } else if (attr == R.styleable.DrawableButton_drawableTop) {
                drawableTop = typedArray.getDrawable(attr);
                drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                drawableTop.setCallback(this);
            } else if (attr == R.styleable.DrawableButton_drawableBottom) {
                drawableBottom = typedArray.getDrawable(attr);
                drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
                drawableBottom.setCallback(this);
            } else if (attr == R.styleable.DrawableButton_text) {
                text = typedArray.getString(attr);
                // Cached here because measuring, layout and drawing test emptiness often.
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
        // The TypedArray is shared and must be returned once its values are copied out.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // With no width limit, the text is effectively never shortened.
            widthSize = Integer.MAX_VALUE;
        }

        // Horizontal space used by padding and the side drawables. Each side drawable adds
        // drawablePadding only when there is text.
        int horizontalUsedSize = getPaddingLeft() + getPaddingRight();
        if (drawableLeft != null) {
            if (!textEmpty) {
                horizontalUsedSize += drawablePadding;
            }
            horizontalUsedSize += drawableLeft.getIntrinsicWidth();
        }
        if (drawableRight != null) {
            if (!textEmpty) {
                horizontalUsedSize += drawablePadding;
            }
            horizontalUsedSize += drawableRight.getIntrinsicWidth();
        }

        // Width left for the text. Example: padding 10+10, left drawable 20, drawablePadding 4,
        // spec width 100 gives 100 − 44 = 56.
        final int backgroundMaxSize = widthSize - horizontalUsedSize;

        // The result goes into the shared static UIUtils.sEllipsisResult. Its text and width are
        // copied out immediately, before another call can overwrite them.
        UIUtils.ellipsizeText(text, backgroundMaxSize, textPaint, ellipsisWidth, UIUtils.sEllipsisResult);
        displayText = UIUtils.sEllipsisResult.text;
        textWidth = UIUtils.sEllipsisResult.width;
        centerColumnWidth = textWidth;
        if (drawableTop != null) {
            centerColumnWidth = Math.max(centerColumnWidth, drawableTop.getIntrinsicWidth());
        }
        if (drawableBottom != null) {
            centerColumnWidth = Math.max(centerColumnWidth, drawableBottom.getIntrinsicWidth());
        }
        horizontalUsedSize += centerColumnWidth;
        // Padding is removed again so contentWidth covers only the drawn content that onLayout and
        // onDraw position.
        contentWidth = horizontalUsedSize - getPaddingLeft() - getPaddingRight();

        int verticalUsedSize = getPaddingTop() + getPaddingBottom();

        if (drawableTop != null) {
            if (!textEmpty) {
                verticalUsedSize += drawablePadding;
            }
            verticalUsedSize += drawableTop.getIntrinsicHeight();
        }
        if (drawableBottom != null) {
            if (!textEmpty) {
                verticalUsedSize += drawablePadding;
            }
            verticalUsedSize += drawableBottom.getIntrinsicHeight();
        }

        // Height from ascent to descent, for example −16 and 4 give 20. This is independent of the
        // actual characters.
        textHeight = fontMetrics.descent - fontMetrics.ascent;
        centerRowHeight = textHeight;
        if (drawableLeft != null) {
            centerRowHeight = Math.max(centerRowHeight, drawableLeft.getIntrinsicHeight());
        }
        if (drawableRight != null) {
            centerRowHeight = Math.max(centerRowHeight, drawableRight.getIntrinsicHeight());
        }
        verticalUsedSize += centerRowHeight;
        contentHeight = verticalUsedSize - getPaddingBottom() - getPaddingTop();

        int width = resolveSize(horizontalUsedSize, widthMeasureSpec);
        int height = resolveSize(verticalUsedSize, heightMeasureSpec);
        // The minimums are applied after resolveSize, so they can raise the size above what the
        // spec resolved to.
        setMeasuredDimension(Math.max(minWidth, width), Math.max(minHeight, height));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;

        // Gravity flags share bits, so whole masks are compared. For example, CENTER (0x11) & LEFT
        // (0x03) is 0x01, which does not match, and CENTER_HORIZONTAL (0x01) is tested only after
        // LEFT and RIGHT fail.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            drawX = getPaddingLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            drawX = layoutWidth - contentWidth - getPaddingRight();
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            drawX = (layoutWidth - contentWidth) / 2;
        } else {
            drawX = getPaddingLeft();
        }
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            drawY = getPaddingTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            drawY = layoutHeight - contentHeight - getPaddingBottom();
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            drawY = (layoutHeight - contentHeight) / 2;
        } else {
            drawY = getPaddingTop();
        }

        // topOffset is the center row's distance below the content top: the top drawable height
        // plus drawablePadding when there is text. For example, 24 + 4 = 28.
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
        Drawable background = getBackground();
        if (background != null) {
            // The background is stretched over the whole view whenever its size changes.
            background.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        if (drawableState != null) {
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
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the four drawables lets their invalidation requests redraw this view.
        return who == drawableLeft || who == drawableRight
                || who == drawableTop || who == drawableBottom
                || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Later translations are relative to the content box origin computed in onLayout.
        canvas.translate(drawX, drawY);
        if (drawableLeft != null) {
            canvas.save();
            // The left drawable sits at x = 0 in the center row, centered vertically. For example,
            // a row 40 high and an icon 24 high give an offset of topOffset + 8.
            canvas.translate(0, topOffset + (centerRowHeight - drawableLeft.getIntrinsicHeight()) / 2);
            drawableLeft.draw(canvas);
            canvas.restore();
        }
        if (drawableRight != null) {
            canvas.save();
            // Right-aligned to the content box's right edge, which is contentWidth.
            canvas.translate(contentWidth - drawableRight.getIntrinsicWidth(),
                    topOffset + (centerRowHeight - drawableRight.getIntrinsicHeight()) / 2);
            drawableRight.draw(canvas);
            canvas.restore();
        }
        if (drawableTop != null) {
            canvas.save();
            canvas.translate(leftOffset + (centerColumnWidth - drawableTop.getIntrinsicWidth()) / 2, 0);
            drawableTop.draw(canvas);
            canvas.restore();
        }
        if (drawableBottom != null) {
            canvas.save();
            canvas.translate(leftOffset + (centerColumnWidth - drawableBottom.getIntrinsicWidth()) / 2,
                    contentHeight - drawableBottom.getIntrinsicHeight());
            drawableBottom.draw(canvas);
            canvas.restore();
        }
        // displayText is null until onMeasure has run, so nothing is drawn before the first
        // measure.
        if (displayText != null) {
            // drawText takes a baseline, so the negative ascent is subtracted. For example, a row
            // 40 high and text 20 high with ascent −16 give y = topOffset + 10 + 16.
            canvas.drawText(displayText, leftOffset + (centerColumnWidth - textWidth) / 2,
                    topOffset + (centerRowHeight - textHeight) / 2 - fontMetrics.ascent, textPaint);
        }
        canvas.restore();
    }

    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    public void setDrawableLeft(final Drawable drawableLeft, final boolean layout) {
        // Setting the same instance does nothing, which also avoids a redundant layout.
        if (drawableLeft == this.drawableLeft) {
            return;
        }
        if (this.drawableLeft != null) {
            // Detaching the old drawable stops its invalidations from reaching this view.
            this.drawableLeft.setCallback(null);
        }
        this.drawableLeft = drawableLeft;
        if (this.drawableLeft != null) {
            this.drawableLeft.setBounds(0, 0,
                    this.drawableLeft.getIntrinsicWidth(), this.drawableLeft.getIntrinsicHeight());
            this.drawableLeft.setCallback(this);
            // The new drawable takes the current state immediately instead of waiting for the next
            // state change.
            this.drawableLeft.setState(getDrawableState());
        }
        // With layout false, the sizes and offsets from the last layout stay in use, so a drawable
        // of a different size is placed using stale numbers until the next layout.
        if (layout) {
            requestLayout();
        }
    }

    public Drawable getDrawableRight() {
        return drawableRight;
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public void setDrawableTop(final Drawable drawableTop, final boolean layout) {
        if (this.drawableTop == drawableTop) {
            return;
        }
        if (this.drawableTop != null) {
            this.drawableTop.setCallback(null);
        }
        this.drawableTop = drawableTop;
        if (this.drawableTop != null) {
            this.drawableTop.setBounds(0, 0,
                    this.drawableTop.getIntrinsicWidth(), this.drawableTop.getIntrinsicHeight());
            this.drawableTop.setCallback(this);
            this.drawableTop.setState(getDrawableState());
        }
        if (layout) {
            requestLayout();
        }
    }

    public Drawable getDrawableBottom() {
        return drawableBottom;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text, final boolean layout) {
        // StringUtils.equal is used so that two nulls, or equal contents, count as no change.
        if (StringUtils.equal(text, this.text)) {
            return;
        }
        this.text = text;
        textEmpty = this.text == null || this.text.length() == 0;
        // displayText is only recomputed in onMeasure. Without a layout, the previous text keeps
        // being drawn.
        if (layout) {
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(final int gravity, final boolean layout) {
        if (gravity == this.gravity) {
            return;
        }
        // drawX and drawY are derived from gravity in onLayout, so the new gravity shows only
        // after a layout.
        this.gravity = gravity;
        if (layout) {
            requestLayout();
        }
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public void setTextColor(ColorStateList textColor, final boolean repaint) {
        // Compared by reference, so an equal but distinct ColorStateList still counts as a change.
        if (textColor == this.textColor) {
            return;
        }
        this.textColor = textColor;
        if (this.textColor != null) {
            // A null list leaves the paint's current color in place. Only invalidate is needed,
            // because color does not affect size.
            this.textPaint.setColor(this.textColor.getDefaultColor());
        }
        if (repaint) {
            invalidate();
        }
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize, final boolean layout) {
        if (this.textSize == textSize) {
            return;
        }
        this.textSize = textSize;
        // Font metrics and the ellipsis width depend on the text size, so they are refreshed just
        // as in initPaint.
        this.textPaint.setTextSize(this.textSize);
        this.fontMetrics = this.textPaint.getFontMetricsInt();
        this.ellipsisWidth = UIUtils.floatToInt(textPaint.measureText(String.valueOf('\u2026')));
        if (layout) {
            requestLayout();
        }
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth, final boolean layout) {
        if (minWidth == this.minWidth) {
            return;
        }
        // Only read in onMeasure, hence the optional layout request.
        this.minWidth = minWidth;
        if (layout) {
            requestLayout();
        }
    }

    public int getMinHeight() {
        return minHeight;
    }
}
