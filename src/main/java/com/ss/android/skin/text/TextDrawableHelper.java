/*
 * Collects a text view, a drawable resource and an optional colour resource through chained
 * setters. apply() loads the icon, tints it if a colour is set, and puts it on the view.
 */
package com.ss.android.skin.text;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts an icon at the start (left) of a text view, optionally tinted with a color resource.
 */
public final class TextDrawableHelper {
    private TextView target;
    private int drawableRes;
    private int tintColorRes;

    public TextDrawableHelper target(TextView view) {
        this.target = view;
        return this;
    }

    public TextDrawableHelper drawable(int res) {
        this.drawableRes = res;
        return this;
    }

    public TextDrawableHelper tintColor(int colorRes) {
        this.tintColorRes = colorRes;
        return this;
    }

    public void apply() {
        if (target == null || drawableRes == 0) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(target.getContext(), drawableRes);
        // mutate keeps the tint on this copy, so other views that use the same resource stay
        // untinted. SRC_IN keeps the icon's shape and replaces its colours with the tint.
        if (icon != null && tintColorRes != 0) {
            icon = icon.mutate();
            icon.setColorFilter(ContextCompat.getColor(target.getContext(), tintColorRes), PorterDuff.Mode.SRC_IN);
        }
        // Passing null for top, right and bottom clears any icons already in those places.
        // Intrinsic bounds size the icon by its own width and height.
        target.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
