/*
 * Image span that adds left and right margins around its drawable and places the drawable on the
 * vertical centre of the surrounding text.
 */
package com.ss.android.emoji.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {
    /**
     * Extra horizontal space in pixels; callers set these public fields directly.
     */
    public int leftMargin;
    public int rightMargin;

    public EmojiImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // Reserves a line height equal to the drawable height, offset around the baseline by a
        // quarter of the text height: a drawable 40 high and text 20 high give top 15 and bottom
        // 25, so ascent -25 and descent 15.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - (textHeight / 4);
            int bottom = drHeight / 2 + (textHeight / 4);
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is the right edge of the drawable bounds plus both margins.
        return rect.right + this.leftMargin + this.rightMargin;
    } // end getSize(Paint, CharSequence, int, int, Paint.FontMetricsInt)

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float x2 = this.leftMargin + x;
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Averages baseline plus ascent and descent in integers to get the text centre, then lifts
        // by half the drawable: y 100, ascent -30 and descent 8 give 89, minus 20 for a 40-high
        // drawable, plus 0.5 rounding gives 69.
        canvas.translate(x2, (int) (((float) ((y + fm.descent + y + fm.ascent) / 2)) - ((float) (d.getBounds().bottom / 2)) + 0.5f));
        d.draw(canvas);
        canvas.restore();
    } // end draw(Canvas, CharSequence, int, int, float, int, int, int, Paint)
}
