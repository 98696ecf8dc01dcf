/*
 * Replaces TextView's text drawing with its own code-point-by-code-point layout that wraps at the
 * view width, draws at most two lines, and ends the second line with "..." when the next character
 * would crowd out the reserved ellipsis space or when a newline is reached there. onMeasure keeps
 * TextView's width and replaces the height with a count of wrapped lines, stopping once a third
 * line starts, plus the compound top and bottom padding. Drawing and measuring both add
 * lineSpacingMultiplier times the line height per extra line.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class PaddedEllipsisTextView extends TextView {

    private float contentHeight;
    private Paint paint = new Paint();
    /**
     * Defaults to 0, so lines stack exactly one ascent-plus-descent apart.
     */
    private float lineSpacingMultiplier;

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is never called, so TextView's own text rendering is replaced entirely.
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());

        // First baseline is one ascent below the top compound padding.
        drawEllipsized(canvas, paint, -paint.ascent() + getCompoundPaddingTop());
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }


    private void drawEllipsized(Canvas canvas, Paint paint, float y) {


        float lineHeight = -paint.ascent() + paint.descent();

        int lineCount = 1;

        // Width reserved on the second line for the dots plus trailing spaces, so the final "..."
        // always has room.
        float ellipsisWidth = paint.measureText("...          ");

        CharSequence content = getText();

        int x = getCompoundPaddingLeft();

        final int length = content.length();
        // Steps by code point, so surrogate pairs are measured and drawn as one unit.
        for (int offset = 0; (offset < length);) {
            int codePoint = Character.codePointAt(content, offset);

            int codePointSize = Character.charCount(codePoint);

            float charWidth = paint.measureText(content, offset, Character.charCount(codePoint) + offset);


            if (lineCount >= 2) {
                // A character is drawn on the second line only if it and the reserved ellipsis
                // still fit inside the right padding.
                if (x + charWidth + ellipsisWidth + getCompoundPaddingRight() < getWidth()) {
                    // A newline on the second line means more text follows, so it ends with "...".
                    if (content.charAt(offset) == '\n') {
                        canvas.drawText("...", x, y, paint);
                        return;
                    }
                    canvas.drawText(content, offset, offset + codePointSize, x, y, paint);
                    x += charWidth;

                } else {
                    canvas.drawText("...", x, y, paint);
                    return;
                }

            } else {
                if (content.charAt(offset) == '\n') {
                    lineCount++;
                    // Next baseline is one line height plus the spacing gap lower, e.g. 20 +
                    // 0.5×20 = 30px down.
                    y = y + lineHeight + lineSpacingMultiplier * lineHeight;
                    x = getCompoundPaddingLeft();

                } else {
                    // Wraps before drawing a character that would pass the right padding.
                    if (x + charWidth + getCompoundPaddingRight() > getWidth()) {
                        lineCount++;
                        y = y + lineHeight + lineSpacingMultiplier * lineHeight;
                        x = getCompoundPaddingLeft();
                    }

                    canvas.drawText(content, offset, offset + codePointSize, x, y, paint);
                    x += charWidth;

                }
            }

            offset += codePointSize;
        }
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the given size; AT_MOST caps the content height at the spec; UNSPECIFIED
        // uses the content height.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            paint.setTextSize(getTextSize());
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // Reads getMeasuredWidth, so it relies on super.onMeasure having run first in
            // onMeasure.
            computeContentHeight(paint);
            if (specMode == MeasureSpec.AT_MOST) {
                result = (int) contentHeight;
                result = Math.min(result, specSize);
            } else {
                result = (int) contentHeight;
            }

        }
        return result;

    }

    /**
     * Wraps when the summed width exceeds the measured width inside the compound padding and stops
     * counting once a third line starts.
     */
    private void computeContentHeight(Paint paint) {
        if (TextUtils.isEmpty(getText())) {
            contentHeight = 0;
            return;
        }

        float lineHeight = -paint.ascent() + paint.descent();

        int lineCount = 1;

        float lineWidth = 0.0f;

        String content = getText().toString();

        final int length = content.length();
        for (int offset = 0; (offset < length);) {
            int codePoint = Character.codePointAt(content, offset);

            float charWidth = paint.measureText(content, offset, Character.charCount(codePoint) + offset);
            if (content.charAt(offset) == '\n') {
                lineCount++;
                lineWidth = 0.0f;

            } else {
                lineWidth += charWidth;
                if (lineWidth > getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()) {
                    lineCount++;
                    lineWidth = charWidth;
                }

            }
            offset += Character.charCount(codePoint);

            if (lineCount > 2) {
                // Height is capped at two line heights, with spacing for lineCount-1 gaps.
                // lineCount is 3 here, so with line height 20 and multiplier 0.5 this gives 40 +
                // 2×0.5×20 = 60.
                contentHeight = 2.0f * lineHeight;
                if (lineCount > 0) {
                    contentHeight += (lineCount -1) * lineSpacingMultiplier * lineHeight;
                }

                return;
            }
        }

        // E.g. two lines at height 20 and multiplier 0.5: 40 + 10 = 50.
        contentHeight = (lineHeight) * lineCount;
        if (lineCount > 0) {
            contentHeight += (lineCount - 1) * lineSpacingMultiplier * lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Sets the measured width that computeContentHeight reads.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = measureHeight(heightMeasureSpec);

        // Compound padding is added to whatever measureHeight returned, including an EXACTLY size.
        height = height + getCompoundPaddingTop() + getCompoundPaddingBottom();

        setMeasuredDimension(width, height);
    }

    public PaddedEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
