/*
 * Makes a RelativeLayout clip its children to its own outline, so content drawn inside takes the
 * background's shape. All three constructors lead into the last one, which turns the clipping on.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are clipped to the outline of its background, so a rounded
 * background gives rounded content (a video surface, images).
 */
public class RCRelativeLayout extends RelativeLayout {
    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setClipToOutline exists only from API 21 on, so on older devices the children are drawn
        // without clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        }
    }
}
