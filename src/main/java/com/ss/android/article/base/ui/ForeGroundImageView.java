/*
 * An ImageView with no behaviour of its own; its two constructors let it be created from code or
 * inflated from a layout with attributes.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of a feed info row (a tag image).
 */
public class ForeGroundImageView extends ImageView {

    public ForeGroundImageView(Context context) {
        super(context);
    }

    public ForeGroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
