/*
 * Collects the target view through setBackgroundWithAlpha, the drawable through
 * setBackgroundDrawableRes and the colour through setBackgroundColorAlphaRes. apply() tints the
 * drawable and sets it as the view's background.
 */
package com.ss.android.skin.tint;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

/**
 * Puts one of the app's drawables behind a view, tinted with a colour resource; the colour's own
 * alpha is kept, so a half-transparent colour gives a half-transparent background.
 */
public final class SkinTintBuilder {
    private View target;
    private int drawableRes;
    private int colorRes;

    public SkinTintBuilder setBackgroundWithAlpha(View view) {
        this.target = view;
        return this;
    }

    public SkinTintBuilder setBackgroundDrawableRes(int res) {
        this.drawableRes = res;
        return this;
    }

    public SkinTintBuilder setBackgroundColorAlphaRes(int res) {
        this.colorRes = res;
        return this;
    }

    public void apply() {
        // A null view or drawable id 0 changes nothing. Colour id 0 sets the drawable untinted.
        if (target == null || drawableRes == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(target.getContext(), drawableRes);
        if (drawable != null && colorRes != 0) {
            // mutate keeps the tint from reaching other users of the same resource, and
            // DrawableCompat.wrap makes setTint work on older Android versions.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(target.getContext(), colorRes));
        }
        target.setBackground(drawable);
    }
}
