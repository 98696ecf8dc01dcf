/*
 * The span's size comes from the drawable's bounds. getSize reserves the bounds' width plus both
 * margins, and draw centers the drawable on the text's vertical middle. The bounds must be set
 * before the span is measured, because a zero-size bound reserves only the margins and draws
 * nothing visible.
 */
package com.ss.android.globalcard.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of the spanned text, centered on the text line, with the given
 * margins on its left and right.
 */
public class IconSpan extends ReplacementSpan {
    private final Drawable drawable;
    /**
     * Left margin in pixels: it is added to the reported width and also shifts the drawing. The
     * right margin only adds width.
     */
    public int leftMargin;
    public int rightMargin;

    public IconSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int height = bounds.height();
            if (height > fontHeight) {
                // A drawable taller than the text grows the line evenly above and below.
                int extra = (height - fontHeight) / 2;
                fm.ascent = fontMetrics.ascent - extra;
                fm.descent = fontMetrics.descent + extra;
            } else {
                fm.ascent = fontMetrics.ascent;
                fm.descent = fontMetrics.descent;
            }
            // top and bottom are made equal to the new ascent and descent, so the line takes no
            // extra leading from this span.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return leftMargin + bounds.width() + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
        Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // ascent is negative, so half of descent plus ascent is the offset from the baseline y to
        // the middle of the glyph box.
        int centerY = y + (fontMetrics.descent + fontMetrics.ascent) / 2;
        canvas.save();
        canvas.translate(x + leftMargin, centerY - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
