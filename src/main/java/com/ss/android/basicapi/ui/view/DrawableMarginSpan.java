/*
 * Image span that reserves its drawable's width plus side margins and draws the drawable centred
 * on the text line, with the left margin shifting where drawing starts.
 */
package com.ss.android.basicapi.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ss.android.globalcard.ui.BaseImageSpan;

public final class DrawableMarginSpan extends BaseImageSpan {
    public int leftMargin;
    public int rightMargin;

    public DrawableMarginSpan(Drawable drawable) {
        super(drawable);
    }


    /**
     * Bounds right 40, bottom 30 and margins 4 and 6 give a width of 50 and an ascent of -30, so
     * the line is at least as tall as the drawable.
     */
    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right + leftMargin + rightMargin;
    }


    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        x += leftMargin;
        Drawable b = getDrawable();
        // With baseline 100, ascent -28, descent 8 and drawable height 20, the drawable's top
        // lands at 90 - 10 = 80.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // center the drawable vertically on the text line
        int transY = (y + y + fm.descent + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
