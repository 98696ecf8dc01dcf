/*
 * Collects an image view, a drawable resource and a colour resource through chained setters.
 * apply() loads the drawable, tints it when a colour is set, and shows it.
 */
package com.ss.android.skin.tint;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * Sets one of the app's drawables as an image view's picture, tinted with a colour resource.
 */
public final class ImageTintBuilder {
    private ImageView target;
    private int drawableRes;
    private int colorRes;

    public ImageTintBuilder with(ImageView view) {
        this.target = view;
        return this;
    }

    public ImageTintBuilder drawable(int res) {
        this.drawableRes = res;
        return this;
    }

    public ImageTintBuilder tintColor(int res) {
        this.colorRes = res;
        return this;
    }

    public void apply() {
        // With no view or no drawable id nothing happens. Colour id 0 shows the drawable untinted.
        if (target == null || drawableRes == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(target.getContext(), drawableRes);
        if (drawable != null && colorRes != 0) {
            // mutate keeps the tint off other users of the same resource, and DrawableCompat.wrap
            // lets setTint work on older Android versions.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(target.getContext(), colorRes));
        }
        target.setImageDrawable(drawable);
    }
}
