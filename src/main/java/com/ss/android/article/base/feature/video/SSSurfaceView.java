/*
 * A SurfaceView that filters window visibility changes: unless VisibilityConfig.shouldDispatchAll
 * returns true for its context, only changes to VISIBLE reach the superclass.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.ss.android.common.app.VisibilityConfig;

public class SSSurfaceView extends SurfaceView {

    public SSSurfaceView(Context context) {
        super(context);
    }

    public SSSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility){
        // The setting is checked on every change, so the filter follows it even if its value
        // differs between calls.
        if(VisibilityConfig.shouldDispatchAll(getContext())) {
            super.onWindowVisibilityChanged(visibility);
        } else {
            // otherwise only changes to VISIBLE are passed on
            if (visibility == VISIBLE) {
                super.onWindowVisibilityChanged(visibility);
            }
        }
    }
}
