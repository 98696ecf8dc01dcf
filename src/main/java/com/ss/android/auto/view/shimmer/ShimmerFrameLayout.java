/*
 * Overlays an animated shimmer on a FrameLayout's children. Layout sizes the drawable to the view,
 * and dispatchDraw draws it after the children so its DST_IN blend masks them. The view is the
 * drawable's callback, so the drawable's invalidations redraw the layout. Start and stop go
 * straight to the drawable, and detaching from the window stops it.
 */
package com.ss.android.auto.view.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a ShimmerDrawable over its children once a Shimmer is set and started.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private final ShimmerDrawable shimmerDrawable = new ShimmerDrawable();

    public ShimmerFrameLayout(Context context) {
        super(context);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // This must happen before startShimmer, which does nothing while the drawable has no
        // callback.
        shimmerDrawable.setCallback(this);
        // The band's DST_IN blending works on this view's own layer only.
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
    }

    public ShimmerFrameLayout setShimmer(Shimmer shimmer) {
        shimmerDrawable.setShimmer(shimmer);
        return this;
    }

    public void startShimmer() {
        shimmerDrawable.startShimmer();
    }

    public void stopShimmer() {
        shimmerDrawable.stopShimmer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds at 0,0 match the origin-based rect the drawable fills; a change of size also
        // rebuilds its shader.
        shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A shimmer that is set but not started is not drawn, so the children show unmasked.
        if (shimmerDrawable.isShimmerStarted()) {
            shimmerDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the drawable here is what lets its invalidateSelf redraw this view.
        return super.verifyDrawable(who) || who == shimmerDrawable;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator so it stops running once the view is off the window.
        shimmerDrawable.stopShimmer();
        super.onDetachedFromWindow();
    }
}
