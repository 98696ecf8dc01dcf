/*
 * Builder: view, drawable and color record the request and return this, and apply loads the
 * drawable and sets it on the view.
 */
package com.ss.android.util.tint;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * Puts one of the app's drawables into an image view, tinted with a color resource.
 */
public final class IconBuilder {
    private ImageView target;
    private int drawableRes;
    private int colorRes;

    public IconBuilder view(ImageView view) {
        this.target = view;
        return this;
    }

    public IconBuilder drawable(int res) {
        this.drawableRes = res;
        return this;
    }

    public IconBuilder color(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void apply() {
        // No view, or resource 0, leaves the image view unchanged.
        if (target == null || drawableRes == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(target.getContext(), drawableRes);
        if (drawable != null && colorRes != 0) {
            // mutate gives this drawable its own state, so the tint doesn't reach other uses of
            // the resource; color 0 means no tint.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(target.getContext(), colorRes));
        }
        target.setImageDrawable(drawable);
    }
}
