/*
 * ImageSpan that takes either a drawable or a drawable resource. The resource form hands ImageSpan
 * the application context, not the caller's.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableImageSpan extends ImageSpan {
    public DrawableImageSpan(Drawable b) {
        super(b);
    }

    public DrawableImageSpan(Context context, int imageId) {
        super(context.getApplicationContext(), imageId);
    }
}
