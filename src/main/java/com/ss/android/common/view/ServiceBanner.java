/*
 * Relays the banner's view lifecycle to an optional ExposureTracker. Attach and detach become
 * onStart and onStop, and the start and end of a temporary detach become onPause and onResume. A
 * size change calls forceCheck, and a visibility change passes the new visibility value on. Each
 * hook runs the Banner behaviour first, then calls the tracker only if one has been set, so a
 * banner without a tracker behaves like a plain Banner.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.common.view.banner.Banner;

/**
 * Banner that forwards its size, attach, detach, temporary-detach and visibility callbacks to an
 * optional ExposureTracker, so the helper can track whether the banner is shown.
 */
public class ServiceBanner extends Banner {
    /**
     * Null until setViewVisibilityHelper is called, which is why every hook checks it before use.
     */
    private ExposureTracker visibilityHelper;

    public ServiceBanner(Context context) {
        super(context);
    }

    public ServiceBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ServiceBanner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setViewVisibilityHelper(ExposureTracker viewVisibilityHelper) {
        this.visibilityHelper = viewVisibilityHelper;
        // The argument must be non-null, because setView is called on it directly. Binding the
        // tracker to this view happens each time a tracker is set.
        this.visibilityHelper.setView(this);
    }

    public ExposureTracker getViewVisibilityHelper() {
        return this.visibilityHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.visibilityHelper != null) {
            // Android also reports the first layout as a size change from 0x0, so the tracker gets
            // a check as soon as the banner has real dimensions.
            this.visibilityHelper.forceCheck();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.visibilityHelper != null) {
            // Pairs with onStop in onDetachedFromWindow, so the tracker sees one start and stop
            // for each attach cycle.
            this.visibilityHelper.onStart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.visibilityHelper != null) {
            this.visibilityHelper.onStop();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (this.visibilityHelper != null) {
            // A temporary detach, such as a list parent recycling the view, is reported as a pause
            // rather than a stop. It is undone by onResume in onFinishTemporaryDetach.
            this.visibilityHelper.onPause();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (this.visibilityHelper != null) {
            this.visibilityHelper.onResume();
        }
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (this.visibilityHelper != null) {
            // The changed view may be this banner or an ancestor. Only the View visibility
            // constant is forwarded, not which view changed.
            this.visibilityHelper.onVisibilityChanged(visibility);
        }
    }
}
