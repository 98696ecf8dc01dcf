/*
 * Draws a drawable inline in text with extra horizontal space on either side, centred vertically
 * on the text line. getSize reserves the drawable width plus both margins and lifts the line's
 * ascent to fit it; draw then shifts right by the left margin and centres the drawable between
 * ascent and descent.
 */
package com.ss.android.globalcard.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 带padding的image span
 */

public final class PaddedImageSpan extends BaseImageSpan {
    /**
     * Pixel margins, both added to the reported width; only leftMargin moves the drawing,
     * rightMargin just leaves space after it.
     */
    public int rightMargin, leftMargin;

    public PaddedImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start,
                             int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            // Ascent becomes the drawable height above the baseline and descent zero, so the line
            // is made tall enough for the drawable.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right + leftMargin + rightMargin;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start,
                           int end, float x, int top, int y, int bottom, Paint paint) {

        x += leftMargin;

        Drawable d = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // Midpoint of ascent and descent around baseline y, minus half the drawable height; e.g. y
        // 100, ascent -30, descent 8 and a 40px drawable give 89 - 20 = 69.
        int transY = (y + fmPaint.descent + y + fmPaint.ascent) / 2
                - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
