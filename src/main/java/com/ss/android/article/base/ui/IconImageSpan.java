/*
 * Loads a drawable into an ImageSpan with its natural size as its bounds. setWidth later resets
 * those bounds, and the span then measures and draws at the new size.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;

/**
 * An icon from a drawable resource inside a line of text; setWidth scales it to a width, keeping
 * its aspect ratio.
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, int drawableRes) {
        super(loadDrawable(context, drawableRes));
    }

    private static Drawable loadDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void setWidth(int width) {
        Drawable drawable = getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        // E.g. a 40x20 icon set to width 60 gets height 60*20/40 = 30. With no intrinsic width (0
        // or -1), the icon is made square.
        int height = intrinsicWidth > 0 ? width * drawable.getIntrinsicHeight() / intrinsicWidth : width;
        drawable.setBounds(0, 0, width, height);
    }
}
