/*
 * An ImageSpan whose one constructor fixes baseline alignment for its drawable.
 */
package com.ss.android.globalcard.ui;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class BaseImageSpan extends ImageSpan {

    public BaseImageSpan(Drawable d) {
        super(d, ALIGN_BASELINE);
    }
    
}
