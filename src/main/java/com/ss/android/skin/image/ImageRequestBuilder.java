/*
 * Collects an image view and two resource ids through chained setters. load(), or apply(), shows
 * the placeholder, and shows the error resource only when the placeholder id is 0 or setting it
 * throws a RuntimeException.
 */
package com.ss.android.skin.image;

import android.widget.ImageView;

/**
 * Puts one of the app's drawables into an image view: the placeholder (also named drawable), or
 * the error resource when the placeholder cannot be loaded. The app ships no alternative skins,
 * so the drawables always come from its own resources.
 */
public final class ImageRequestBuilder {
    private ImageView target;
    /**
     * placeholder() and drawable() both write this field, so the last call wins.
     */
    private int placeholderRes;
    private int errorRes;

    public ImageRequestBuilder target(ImageView view) {
        this.target = view;
        return this;
    }

    public ImageRequestBuilder placeholder(int drawableRes) {
        this.placeholderRes = drawableRes;
        return this;
    }

    /** Same as {@link #placeholder}. */
    public ImageRequestBuilder drawable(int drawableRes) {
        return placeholder(drawableRes);
    }

    public ImageRequestBuilder errorRes(int res) {
        this.errorRes = res;
        return this;
    }

    public void load() {
        if (target == null) {
            return;
        }
        try {
            // A placeholder that is set returns at once, so the error resource is never shown in
            // its place.
            if (placeholderRes != 0) {
                target.setImageResource(placeholderRes);
                return;
            }
        } catch (RuntimeException e) {
            // Falls through to the error resource.
        }
        // With both ids 0 the view keeps whatever image it already had.
        if (errorRes != 0) {
            target.setImageResource(errorRes);
        }
    }

    /** Same as {@link #load}. */
    public void apply() {
        load();
    }
}
