/*
 * Finds the swipe overlay when the helper is attached and, if the host enables swipe, wires it to
 * a SwipeBackListener so swipes go back. Both setters forward to that overlay.
 */
package com.ss.android.baseframework.helper.swipe;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.BaseHelper;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;

public class SwipeHelper extends BaseHelper {
    
    private SwipeOverlayFrameLayout overlay;
    
    public SwipeHelper(BaseActivity host) {
        super(host);
    }
    
    @Override
    public final void onAttach() {
        // If R.id.b_ is missing or is not a SwipeOverlayFrameLayout, overlay stays null and both
        // setters do nothing.
        View view = host.findViewById(R.id.b_);
        if (view instanceof SwipeOverlayFrameLayout) {
            overlay = (SwipeOverlayFrameLayout) view;
        }
        
        if (host.useSwipe() && overlay != null) {
            overlay.setOnSwipeListener(new SwipeBackListener(this));
        }
    }
    
    public final void setDisallowIntercept(boolean disallow) {
        if (overlay != null) {
            overlay.setDisllowInterceptEnabled(disallow);
        }
    }
    
    public final void setSwipeEnabled(boolean enabled) {
        if (overlay != null) {
            overlay.setSwipeEnabled(enabled);
        }
    }
}
