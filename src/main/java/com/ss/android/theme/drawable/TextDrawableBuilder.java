/*
 * Builder: view, drawable and tinted record the request and return this for chaining, and nothing
 * changes on screen until apply is called.
 */
package com.ss.android.theme.drawable;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

/**
 * Puts a drawable resource on a TextView as its compound icon, in the slot the view already uses
 * (left when it has none); a tinted icon takes the view's text colours.
 */
public final class TextDrawableBuilder {
    private TextView view;
    private int drawableRes;
    private boolean tinted;

    public TextDrawableBuilder view(TextView view) {
        this.view = view;
        return this;
    }

    public TextDrawableBuilder drawable(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    public TextDrawableBuilder tinted() {
        this.tinted = true;
        return this;
    }

    public void apply() {
        // Without a view, or with resource 0, there is nothing to apply, so the view keeps its
        // current icons.
        if (view == null || drawableRes == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (drawable != null && tinted) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(drawable, view.getTextColors());
        }
        Drawable[] current = view.getCompoundDrawables();
        // Takes the first filled slot in left, top, right, bottom order; for example, a view with
        // only a right icon (index 2) gets the new icon on the right.
        int slot = 0;
        for (int i = 0; i < current.length; i++) {
            if (current[i] != null) {
                slot = i;
                break;
            }
        }
        // A fresh array, so every other slot is cleared; a null drawable also clears the chosen
        // slot.
        Drawable[] next = new Drawable[4];
        next[slot] = drawable;
        view.setCompoundDrawablesWithIntrinsicBounds(next[0], next[1], next[2], next[3]);
    }
}
