/*
 * Draws a drawable inside a line of text, centred vertically. getSize returns the drawable's right
 * bound as the span width. When the layout passes font metrics, getSize also rewrites them so the
 * line's height matches the drawable, split around a point a quarter of the font height above the
 * baseline. draw then moves the canvas so the drawable's middle sits halfway between the ascent
 * and descent lines. Both methods read the drawable's current bounds, so those bounds must be set
 * before the text is laid out.
 */
package com.ss.android.globalcard.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.style.ImageSpan;

/** <p>Paints Images similar to {@link android.text.style.ImageSpan ImageSpan} within a
 * {@link android.widget.TextView TextView} in a centered fashion.</p>
 */
public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int halfDrHeight = drHeight / 2;
            int quarterFontHeight = fontHeight / 4;

            // Worked example: a 40 px drawable with a font height of 20 gives half 20 and quarter
            // 5. That yields ascent and top of -25 and bottom and descent of 15, a 40 px span
            // centred 5 px above the baseline.
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = halfDrHeight - quarterFontHeight;
            fm.descent = fm.bottom;
        }

        // The width is the right edge of the bounds, so it equals the drawable's width only when
        // the bounds start at x = 0.
        return rect.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                           int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // The save and restore pair keeps the translation below from carrying over to later
        // drawing on the shared canvas.
        canvas.save();

        int transY;
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent + fmPaint.ascent;

        // Computes y + (ascent + descent) / 2 - drawableHeight / 2. For example, y = 100, ascent
        // -18, descent 4 and a 40 px drawable give (200 - 14 - 40) >> 1 = 73, so the drawable
        // spans 73..113 with its centre at 93.
        transY = ((y << 1) + fontHeight - (b.getBounds().bottom - b.getBounds().top)) >> 1;

        // device-specific vertical offset
        if ("M2E".equals(Build.DEVICE)) {
            transY -= 10;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
