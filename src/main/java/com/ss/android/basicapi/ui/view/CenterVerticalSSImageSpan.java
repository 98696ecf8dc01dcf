/*
 * An ImageSpan that draws its drawable centred vertically on the text and adds horizontal margins.
 * getSize reports the drawable's width plus mMarginLeft and mMarginRight. When font metrics are
 * passed, it makes the drawable's height the line's ascent with zero descent. draw moves right by
 * mMarginLeft and centres the drawable on the midpoint of the paint's ascent and descent around
 * the baseline. The margin fields are public and read during measure and draw, so set them before
 * layout.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class CenterVerticalSSImageSpan extends ImageSpan {
    /**
     * Space added before the image and counted in getSize, in the same units as the drawable
     * bounds.
     */
    public int mMarginLeft;
    /**
     * Only widens the size that getSize reports; draw never reads it.
     */
    public int mMarginRight;

    public CenterVerticalSSImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    public CenterVerticalSSImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public CenterVerticalSSImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterVerticalSSImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    public CenterVerticalSSImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public CenterVerticalSSImageSpan(Context context, int id) {
        super(context, id);
    }

    public CenterVerticalSSImageSpan(Bitmap bitmap, int verticalAlignment) {
        super(bitmap, verticalAlignment);
    }

    public CenterVerticalSSImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public CenterVerticalSSImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    public CenterVerticalSSImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CenterVerticalSSImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public CenterVerticalSSImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        // Needs bounds to be set on the drawable. bottom is used as the height and right as the
        // width, which treats the bounds as starting at 0.
        Rect rect = d.getBounds();

        if (fm != null) {
            // For example, bounds of 0,0,40,30 give an ascent and top of -30, a descent and bottom
            // of 0, and a width of 40 plus both margins.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right+mMarginLeft+mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        x=x+mMarginLeft;
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // For example, baseline y 100, ascent -28 and descent 7 give a text centre of 179/2 = 89.
        // A drawable 30 tall then starts at 89 - 15 = 74. The top and bottom arguments are not
        // used.
        int transY = (y+fm.descent+y+fm.ascent)/2 - b.getBounds().bottom/2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
