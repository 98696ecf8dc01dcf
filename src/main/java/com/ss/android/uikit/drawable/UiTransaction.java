/*
 * Builder: with, drawableRes and tintColorRes store the request and return this; apply then sets
 * the drawable, and it can be called again after any part changes.
 */
package com.ss.android.uikit.drawable;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

/**
 * Sets a text view's left drawable in one go: the drawable, optionally tinted with a colour
 * resource, is applied by apply().
 */
public final class UiTransaction {

    private TextView target;
    private int drawableRes;
    private int tintColorRes;

    public UiTransaction with(TextView target) {
        this.target = target;
        return this;
    }

    public UiTransaction drawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    public UiTransaction tintColorRes(int tintColorRes) {
        this.tintColorRes = tintColorRes;
        return this;
    }

    public void apply() {
        if (target == null) {
            return;
        }
        // Resource 0 gives no drawable, so apply then clears the left icon.
        Drawable drawable = drawableRes != 0 ? ContextCompat.getDrawable(target.getContext(), drawableRes) : null;
        if (drawable != null && tintColorRes != 0) {
            // mutate keeps the tint on this drawable only; a tint colour of 0 leaves the drawable
            // untinted.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(target.getContext(), tintColorRes));
        }
        // Sets only the left slot, at the drawable's own size, and clears top, right and bottom.
        target.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
