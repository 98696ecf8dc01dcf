/*
 * Collects a view, a drawable resource and a corner radius through chained setters. apply() loads
 * the drawable and sets it as the view's background.
 */
package com.ss.android.skin.background;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Puts one of the app's drawables behind a view; a shape drawable gets the given corner radius.
 */
public final class BackgroundBuilder {
    private View target;
    private int drawableRes;
    /**
     * -1 means no radius was given. Any value from 0 up is applied, so 0 gives square corners.
     */
    private float cornerRadius = -1;

    public BackgroundBuilder target(View view) {
        this.target = view;
        return this;
    }

    public BackgroundBuilder drawable(int res) {
        this.drawableRes = res;
        return this;
    }

    public BackgroundBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public void apply() {
        // Resource id 0 means no drawable was set, so nothing changes.
        if (target == null || drawableRes == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(target.getContext(), drawableRes);
        if (drawable instanceof GradientDrawable && cornerRadius >= 0) {
            // mutate gives this view its own drawable state, so the radius does not reach other
            // users of the same resource.
            drawable = drawable.mutate();
            ((GradientDrawable) drawable).setCornerRadius(cornerRadius);
        }
        target.setBackground(drawable);
    }
}
