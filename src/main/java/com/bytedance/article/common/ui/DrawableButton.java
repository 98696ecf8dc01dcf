/*
 * Draws a button-like view with optional drawables on each of its four sides around a single line
 * of text, without child views. Attributes are read once in the constructor, then initPaint builds
 * the paint and font metrics from them. onMeasure sizes the content, shortens the text with an
 * ellipsis to fit, and stores the column and row sizes in fields; onLayout turns those into
 * offsets using gravity; onDraw reads all of these fields, so it relies on both having run first.
 * Setters for text and drawables request a new layout, while a new text color only redraws.
 */
package com.bytedance.article.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import unnamed.StyleableAttributes;

public class DrawableButton extends View {

    private Context context;
    private String text;
    /**
     * True when text is null or empty; it decides whether drawable padding gaps are added and
     * whether the view is made square, and it follows the raw text, not the shortened displayText.
     */
    private boolean textEmpty = true;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    /**
     * Only assigned here, so layout always takes the centered branches.
     */
    private int gravity = Gravity.CENTER;
    private int drawablePadding;
    private ColorStateList textColor;
    private boolean initialized = false;
    /**
     * Pixel size; readAttributes sets 24 before reading, but the one-argument constructor skips
     * it, leaving 0.
     */
    private int textSize;
    private int minWidth;
    private int minHeight;
    private Paint textPaint;
    /**
     * Size of everything inside the padding, from onMeasure; onLayout and onDraw place every piece
     * within this box.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Height of the middle row: the tallest of the text line and the left and right drawables.
     */
    private int rowHeight;
    /**
     * Width of the middle column: the widest of the shown text and the top and bottom drawables.
     */
    private int centerWidth;
    private int displayTextWidth;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Descent minus ascent, or 0 with no text; kept apart from rowHeight so the text can be
     * centered in a taller row.
     */
    private int textHeight;
    /**
     * Offset of the middle row below the content top, set in onLayout.
     */
    private int sideDrawablesTop;
    /**
     * Offset of the middle column from the content's left edge, set in onLayout.
     */
    private int centerDrawablesLeft;
    private int contentLeft;
    private int contentTop;
    /**
     * Text actually drawn: the full text, a prefix ending in the ellipsis, or empty.
     */
    private String displayText;
    public final char ellipsis = '\u2026';
    private int ellipsisWidth;

    /**
     * Result of the text-fitting pass in onMeasure: the string to draw and the width it claims.
     */
    public static final class TruncatedText {
        public String text;
        public int width;
    }

    public DrawableButton(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    @TargetApi(21)
    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    /**
     * Must run after readAttributes, since it copies textSize and the default text color into the
     * paint and derives the font metrics and ellipsis width from that size. setWillNotDraw(false)
     * makes sure onDraw is called. Adding 0.999 before truncating rounds up, so a width of 11.2
     * becomes 12.
     */
    private void initPaint() {
        setWillNotDraw(false);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        if (textColor != null) {
            textPaint.setColor(textColor.getDefaultColor());
        }
        fontMetrics = textPaint.getFontMetricsInt();
        ellipsisWidth = (int)(textPaint.measureText(String.valueOf(ellipsis)) + 0.999F);
    }

    private void readAttributes(AttributeSet attrs) {
        // Each index checked below is a position in the attrIds72 array; only attributes present
        // in the XML are visited, so absent ones keep their field defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.attrIds72, 0, 0);
        int count = typedArray.getIndexCount();
        textSize = 24;
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                leftDrawable = typedArray.getDrawable(index);
                // Bounds are set at intrinsic size because onDraw places drawables only by
                // translating the canvas; the callback lets the drawable ask this view to redraw.
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                leftDrawable.setCallback(this);
            } else if (index == 1) {
                rightDrawable = typedArray.getDrawable(index);
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                rightDrawable.setCallback(this);
            } else if (index == 2) {
                topDrawable = typedArray.getDrawable(index);
                topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
                topDrawable.setCallback(this);
            } else if (index == 3) {
                bottomDrawable = typedArray.getDrawable(index);
                bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth(), bottomDrawable.getIntrinsicHeight());
                bottomDrawable.setCallback(this);
            } else if (index == 4) {
                text = ((String)typedArray.getText(index));
                textEmpty = text == null || text.length() == 0;
            } else if (index == 5) {
                drawablePadding = typedArray.getDimensionPixelSize(index, 0);
            } else if (index == 6) {
                textColor = typedArray.getColorStateList(index);
            } else if (index == 9) {
                textSize = typedArray.getDimensionPixelSize(index, 24);
            } else if (index == 7) {
                minWidth = typedArray.getDimensionPixelSize(index, 0);
            } else if (index == 8) {
                minHeight = typedArray.getDimensionPixelSize(index, 0);
            }
        }
        // The TypedArray must be recycled once read and not used afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no limit, maxWidth is Integer.MAX_VALUE; subtracting the small padding and drawable
        // widths from it stays positive.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }

        int width = getPaddingLeft() + getPaddingRight();

        // Measure left drawable
        if (leftDrawable != null) {
            // The gap is added only when there is text; text that is set but later shortened to
            // empty still counts, since textEmpty follows the raw text.
            if (!textEmpty) {
                width += drawablePadding;
            }
            width += leftDrawable.getIntrinsicWidth();
        }

        // Measure right drawable
        if (rightDrawable != null) {
            if (!textEmpty) {
                width += drawablePadding;
            }
            width += rightDrawable.getIntrinsicWidth();
        }

        // Room left for text after padding, side drawables and their gaps.
        int availableWidth = maxWidth - width;
        String text = this.text;
        Paint paint = textPaint;
        int ellipsisWidth = this.ellipsisWidth;

        TruncatedText truncatedText = new TruncatedText();
        // Too narrow even for the ellipsis, or nothing to show: no text is drawn.
        if (availableWidth <= ellipsisWidth || TextUtils.isEmpty(text)) {
            truncatedText.text = "";
            truncatedText.width = 0;
        } else {
            // Rounded up the same way as the ellipsis width.
            int textWidth = (int)(paint.measureText(text) + 0.999F);
            if (textWidth <= availableWidth) {
                truncatedText.text = text;
                truncatedText.width = textWidth;
            } else {
                StringBuilder builder = new StringBuilder();
                // breakText counts how many leading characters fit into the room left after the
                // ellipsis. With availableWidth 100 and ellipsisWidth 12, the prefix must fit in
                // 88 pixels and the result is that prefix plus the ellipsis.
                int count = paint.breakText(text, 0, text.length(), true, availableWidth - ellipsisWidth, null);
                if (count <= 0) {
                    truncatedText.text = "";
                    truncatedText.width = 0;
                } else {
                    builder.append(text.substring(0, count));
                    builder.append(ellipsis);
                    text = builder.toString();

                    truncatedText.text = text;
                    // Claims the whole available width rather than measuring the shortened string,
                    // which is at most that wide.
                    truncatedText.width = availableWidth;
                }
            }
        }

        displayText = truncatedText.text;
        int centerDrawableWidth = truncatedText.width;
        displayTextWidth = centerDrawableWidth;

        if (topDrawable != null) {
            centerDrawableWidth = Math.max(centerDrawableWidth, topDrawable.getIntrinsicWidth());
        }
        if (bottomDrawable != null) {
            centerDrawableWidth = Math.max(centerDrawableWidth, bottomDrawable.getIntrinsicWidth());
        }

        // Total width is padding, side drawables with gaps, and the widest of text, top drawable
        // and bottom drawable.
        width += centerDrawableWidth;
        centerWidth = centerDrawableWidth;
        contentWidth = width - getPaddingLeft() - getPaddingRight();

        int height = getPaddingTop() + getPaddingBottom();

        // Measure top drawable
        if (topDrawable != null) {
            if (!textEmpty) {
                height += drawablePadding;
            }
            height += topDrawable.getIntrinsicHeight();
        }

        // Measure bottom drawable
        if (bottomDrawable != null) {
            if (!textEmpty) {
                height += drawablePadding;
            }
            height += bottomDrawable.getIntrinsicHeight();
        }

        int middleRowHeight = 0;
        if (!textEmpty) {
            // Ascent is negative and descent positive, so for example 6 - (-22) gives a 28-pixel
            // line.
            middleRowHeight = fontMetrics.descent - fontMetrics.ascent;
        }
        textHeight = middleRowHeight;

        if (leftDrawable != null) {
            middleRowHeight = Math.max(middleRowHeight, leftDrawable.getIntrinsicHeight());
        }

        if (rightDrawable != null) {
            middleRowHeight = Math.max(middleRowHeight, rightDrawable.getIntrinsicHeight());
        }

        height += middleRowHeight;
        rowHeight = middleRowHeight;

        contentHeight = height - getPaddingBottom() - getPaddingTop();

        // resolveSize keeps the wanted size unless the spec is EXACTLY or a smaller AT_MOST; the
        // minimums are applied afterwards, so they can exceed an AT_MOST limit.
        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);

        measuredWidth = Math.max(minWidth, measuredWidth);
        measuredHeight = Math.max(minHeight, measuredHeight);

        // Without text the button is square
        if (textEmpty) {
            // For example, 40x30 becomes 40x40.
            measuredHeight = Math.max(measuredWidth, measuredHeight);
            measuredWidth = measuredHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;

        // With the default CENTER (17), 17 & LEFT (3) is 1 and 17 & RIGHT (5) is 1, so neither
        // matches and CENTER_HORIZONTAL (1) does, giving (w - contentWidth) / 2. The centered
        // branches split the spare space evenly without adding padding.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            contentLeft = getPaddingLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            contentLeft = w - contentWidth - getPaddingRight();
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            contentLeft = (w - contentWidth) / 2;
        } else {
            contentLeft = getPaddingLeft();
        }

        // Vertically, 17 & TOP (48) and 17 & BOTTOM (80) both give 16, so CENTER_VERTICAL (16) is
        // the branch taken.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            contentTop = getPaddingTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            contentTop = h - contentHeight - getPaddingBottom();
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            contentTop = (h - contentHeight) / 2;
        } else {
            contentTop = getPaddingTop();
        }

        int top_ = 0;

        // The middle row starts below the top drawable and, if there is text, its gap.
        if (topDrawable != null) {
            top_ += topDrawable.getIntrinsicHeight();
            if (!textEmpty) {
                top_ += drawablePadding;
            }
        }

        sideDrawablesTop = top_;

        int left_ = 0;

        // The middle column starts right of the left drawable and its gap; the right drawable
        // needs no offset because it is drawn from the right content edge.
        if (leftDrawable != null) {
            left_ += leftDrawable.getIntrinsicWidth();
            if (!textEmpty) {
                left_ += drawablePadding;
            }
        }

        centerDrawablesLeft = left_;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background covers the whole view, padding included.
        Drawable drawable = getBackground();
        if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the view's state, such as pressed, into each stateful side drawable so its look
        // follows the view.
        int[] drawableState = getDrawableState();
        if (drawableState == null) {
            return ;
        }

        if (leftDrawable != null && leftDrawable.isStateful()) {
            leftDrawable.setState(drawableState);
        }
        if (rightDrawable != null && rightDrawable.isStateful()) {
            rightDrawable.setState(drawableState);
        }
        if (topDrawable != null && topDrawable.isStateful()) {
            topDrawable.setState(drawableState);
        }
        if (bottomDrawable != null && bottomDrawable.isStateful()) {
            bottomDrawable.setState(drawableState);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the four side drawables lets their invalidate requests redraw this view;
        // anything else gets the default check.
        if (who != leftDrawable && who != rightDrawable && who != topDrawable && who != bottomDrawable) {
            return super.verifyDrawable(who);
        } else {
            return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // All drawing below is relative to the content box origin; each piece has its own save and
        // restore so translations do not add up.
        canvas.translate(contentLeft, contentTop);

        if (leftDrawable != null) {
            canvas.save();
            // Vertically centered in the middle row.
            canvas.translate(0, sideDrawablesTop + (rowHeight - leftDrawable.getIntrinsicHeight()) / 2);
            leftDrawable.draw(canvas);
            canvas.restore();
        }

        if (rightDrawable != null) {
            canvas.save();
            // Aligned to the right content edge and centered in the middle row.
            canvas.translate(contentWidth - rightDrawable.getIntrinsicWidth(), sideDrawablesTop + (rowHeight - rightDrawable.getIntrinsicHeight()) / 2);
            rightDrawable.draw(canvas);
            canvas.restore();
        }

        if (topDrawable != null) {
            canvas.save();
            // Centered in the middle column at the top of the content.
            canvas.translate(centerDrawablesLeft + (centerWidth - topDrawable.getIntrinsicWidth()) / 2, 0);
            topDrawable.draw(canvas);
            canvas.restore();
        }

        if (bottomDrawable != null) {
            canvas.save();
            // Centered in the column with its bottom edge on the content bottom.
            canvas.translate(centerDrawablesLeft + (centerWidth - bottomDrawable.getIntrinsicWidth()) / 2, contentHeight - bottomDrawable.getIntrinsicHeight());
            bottomDrawable.draw(canvas);
            canvas.restore();
        }

        if (!TextUtils.isEmpty(displayText)) {
            // x centers the text in the column; y is the baseline: row top plus half the spare row
            // height, minus the negative ascent. With rowHeight 40, ascent -22 and descent 6
            // (textHeight 28), the baseline is 6 + 22 = 28 below the row top.
            canvas.drawText(displayText, centerDrawablesLeft + (centerWidth - displayTextWidth) / 2,
                    sideDrawablesTop + (rowHeight - textHeight) / 2 - fontMetrics.ascent, textPaint);
        }

        canvas.restore();
    }

    public Drawable getDrawableLeft() {
        return leftDrawable;
    }

    /**
     * Detaches the left drawable's callback so it can no longer invalidate this view, drops it,
     * and asks for a new layout since width and row height may shrink.
     */
    public final void clearDrawableLeft() {
        if (leftDrawable == null) {
            return ;
        }
        if (leftDrawable != null) {
            leftDrawable.setCallback(null);
        }
        leftDrawable = null;
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            leftDrawable.setCallback(this);
            leftDrawable.setState(getDrawableState());
        }
        requestLayout();
    }

    public Drawable getDrawableRight() {
        return rightDrawable;
    }

    /**
     * The same instance is ignored; otherwise the old drawable is detached, the new one is sized
     * to its intrinsic bounds, hooked up and given the current view state before a remeasure. Null
     * removes the right drawable.
     */
    public final void setDrawableRight(Drawable drawable) {
        if (drawable == rightDrawable) {
            return ;
        }
        if (rightDrawable != null) {
            rightDrawable.setCallback(null);
        }
        rightDrawable = drawable;
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            rightDrawable.setCallback(this);
            rightDrawable.setState(getDrawableState());
        }
        requestLayout();
    }

    public Drawable getDrawableTop() {
        return topDrawable;
    }

    public Drawable getDrawableBottom() {
        return bottomDrawable;
    }

    public String getText() {
        return text;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting the same text again skips the
     * relayout.
     */
    public final void setText(String newText) {
        if (TextUtils.equals(newText, text)) {
            return ;
        }
        text = newText;
        textEmpty = text == null || text.length() == 0;
        requestLayout();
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
     * Only the list's default color reaches the paint, so state-specific colors are not used, and
     * null keeps the current paint color. A redraw is enough because color does not change size.
     */
    public final void setTextColor(ColorStateList newTextColor) {
        if (newTextColor == textColor) {
            return ;
        }
        textColor = newTextColor;
        if (textColor != null) {
            textPaint.setColor(textColor.getDefaultColor());
        }
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * The paint is used for both measuring and drawing, but this requests neither, so the change
     * shows on the next measure or draw.
     */
    public void setTextBold(boolean bold) {
        if (textPaint != null) {
            textPaint.setFakeBoldText(bold);
        }
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }
}
