/*
 * getSize reserves width and line height for the icon plus its padding. draw then paints the icon
 * at the reserved x, centred on the text's vertical centre.
 */
package com.ss.android.article.base.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon inside a line of text, centred on the text, with room around it: horizontalPadding on
 * both sides plus paddingLeft and paddingRight on one side each, and verticalPadding above and
 * below.
 */
public class PaddedDrawableSpan extends ImageSpan {

    public int horizontalPadding;
    public int verticalPadding;
    public int paddingLeft;
    public int paddingRight;

    public PaddedDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height() + verticalPadding * 2;
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            int center = textMetrics.ascent + textHeight / 2;
            // The line is widened only as far as the icon needs. E.g. ascent -30 and descent 10
            // give centre -10, and a 60-high padded icon makes ascent -40 and descent 20.
            fm.ascent = Math.min(textMetrics.ascent, center - height / 2);
            fm.descent = Math.max(textMetrics.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // E.g. a 40-wide icon with horizontalPadding 4, paddingLeft 2 and paddingRight 3 takes 53.
        return drawable.getBounds().width() + horizontalPadding * 2 + paddingLeft + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        int textCenter = y + (textMetrics.descent + textMetrics.ascent) / 2;
        // Only this translation places the icon, so its bounds are expected to start at 0,0. E.g.
        // baseline 100 with ascent -30 and descent 10 gives centre 90, and a 50-high icon starts
        // at 65. verticalPadding changes only the line height, not this position.
        int transY = textCenter - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x + horizontalPadding + paddingLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
