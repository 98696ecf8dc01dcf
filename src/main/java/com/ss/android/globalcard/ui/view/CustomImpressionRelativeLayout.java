/*
 * Forwards view lifecycle and visibility callbacks to an ExposureTracker once one is set. Attach
 * and detach become onResume and onPause, temporary detach becomes onStop and onStart, size
 * changes refresh the tracker's screen size, and view or window visibility goes to
 * onVisibilityChanged. For an activity context, an observer on the activity's lifecycle, held only
 * while attached, turns activity resume and pause into window visibility changes.
 */
package com.ss.android.globalcard.ui.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;

/**
 * 此处把一些声明周期的回调，转换到ExposureTracker中处理.
 */

public class CustomImpressionRelativeLayout extends ImpressionRelativeLayout {

    /**
     * Null until setViewVisibilityHelper is called; every callback checks it, so events before
     * then are dropped.
     */
    private ExposureTracker viewVisibilityHelper;
    /**
     * Made once per view and reused across attach and detach cycles.
     */
    private ActivityObserver activityObserver;

    public CustomImpressionRelativeLayout(Context context) {
        super(context);
        initTracker();
    }

    public CustomImpressionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTracker();
    }

    public CustomImpressionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTracker();
    }

    /**
     * Only an AppCompatActivity context gets an ActivityObserver, on its lifecycle while the view
     * is attached. Any other context, including a wrapper around an activity, gets none.
     */
    private void initTracker() {
        Context context = getContext();
        if (context instanceof AppCompatActivity) {
            activityObserver = new ActivityObserver();
        }
    }

    public void setViewVisibilityHelper(ExposureTracker helper) {
        // Binds the tracker to this view at once; a null helper throws here.
        viewVisibilityHelper = helper;
        viewVisibilityHelper.setView(this);
    }

    public ExposureTracker getViewVisibilityHelper() {
        return viewVisibilityHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewVisibilityHelper != null) {
            // Refreshes the tracker's screen size whenever this view is resized.
            viewVisibilityHelper.updateScreenSize();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Order is super, then tracker onResume, then observer registration; detach reverses it.
        super.onAttachedToWindow();
        if (viewVisibilityHelper != null) {
            viewVisibilityHelper.onResume();
        }
        if (activityObserver != null) {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(activityObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observer before pausing the tracker stops activity events from reaching a
        // detached view.
        if (activityObserver != null) {
            ((AppCompatActivity) getContext()).getLifecycle().removeObserver(activityObserver);
        }
        if (viewVisibilityHelper != null) {
            viewVisibilityHelper.onPause();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        // Temporary detach maps to onStop and its end to onStart; the activity observer stays
        // registered throughout.
        super.onStartTemporaryDetach();
        if (viewVisibilityHelper != null) {
            viewVisibilityHelper.onStop();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (viewVisibilityHelper != null) {
            viewVisibilityHelper.onStart();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // View and window visibility both feed the same tracker method, so it cannot tell which
        // one changed.
        super.onVisibilityChanged(changedView, visibility);
        if (viewVisibilityHelper != null) {
            viewVisibilityHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewVisibilityHelper != null) {
            viewVisibilityHelper.onVisibilityChanged(visibility);
        }
    }

    /**
     * Adding an observer replays lifecycle events up to the current state, so attaching inside a
     * resumed activity reports VISIBLE at once.
     */
    public class ActivityObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void connectListener() {
            // Calls this view's own override, so the synthetic value passes through super before
            // reaching the tracker.
            onWindowVisibilityChanged(View.VISIBLE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void disconnectListener() {
            onWindowVisibilityChanged(View.INVISIBLE);
        }
    }
}
