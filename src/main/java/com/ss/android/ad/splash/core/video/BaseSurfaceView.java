/*
 * A SurfaceView that passes window visibility changes to the superclass only when the window
 * becomes visible.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class BaseSurfaceView extends SurfaceView {

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // only forward visibility changes when the window becomes visible
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Invisible and gone states are dropped, so SurfaceView's own handling of a hidden window
        // never runs for this view.
        if (visibility == View.VISIBLE) {
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
