/*
 * Sets the left compound drawable of a text view through chained setters. apply loads the
 * resource, places it at its intrinsic bounds and sets the gap to the text. The setters only store
 * values, so apply must come last.
 */
package com.ss.android.widget.drawable;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Puts an icon at the start (left) of a text view, at its own size, with a gap to the text.
 */
public final class CompoundDrawableBuilder {
    private TextView target;
    private int drawableRes;
    private int drawablePadding;

    public CompoundDrawableBuilder setTarget(TextView view) {
        this.target = view;
        return this;
    }

    public CompoundDrawableBuilder setDrawableRes(int res) {
        this.drawableRes = res;
        return this;
    }

    public CompoundDrawableBuilder setDrawablePadding(int padding) {
        this.drawablePadding = padding;
        return this;
    }

    public void apply() {
        // Without a target, or with resource id 0, apply does nothing and the view's existing
        // drawables stay as they are.
        if (target == null || drawableRes == 0) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(target.getContext(), drawableRes);
        // Passing null clears the top, right and bottom drawables.
        target.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        target.setCompoundDrawablePadding(drawablePadding);
    }
}
