/*
 * Image view with only the two-argument constructor, so it can be inflated from XML but not built
 * from a Context alone.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.image.DraweeImageViewTouch;

/**
 * Zoomable drawee image of a full-screen picture (atlas pictures, invoice pictures).
 */
public class MaskDraweeImageView extends DraweeImageViewTouch {

    public MaskDraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
