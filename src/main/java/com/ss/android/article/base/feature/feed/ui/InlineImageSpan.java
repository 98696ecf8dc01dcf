/*
 * Hooks the drawable's invalidations to a view and unhooks them again, so the host must call
 * onAttach and onDetach as the view attaches and detaches.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image inside rich text whose drawable redraws through the text view while the view is
 * attached.
 */
public class InlineImageSpan extends ImageSpan {

    public InlineImageSpan(Drawable drawable) {
        super(drawable);
    }

    public void onAttach(View view) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setCallback(view);
        }
    }

    public void onDetach() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Null stops invalidations from reaching this view.
            drawable.setCallback(null);
        }
    }
}
