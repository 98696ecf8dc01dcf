/*
 * Base view for promotions. The constructor sets a white background, inflates the subclass layout
 * into itself and observes the activity lifecycle. An optional exposure tracker is fed size
 * changes, attach and detach, temporary detach and visibility changes. Activity resume and pause
 * are turned into window visibility changes, so the tracker sees them too.
 */
package com.ss.android.article.base.feature.detail2.spread;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.basicapi.ui.exposure.ExposureTracker;

/**
 * 推广基类
 */
public abstract class SpreadBaseView extends FrameLayout implements SpreadDisplay {
    public SpreadBaseView(@NonNull Context context) {
        super(context, null, 0);
        // initView runs inside this constructor, before subclass field initializers and
        // constructor bodies. Overrides, including getLayoutRes, must not depend on subclass state
        // set later.
        initView();
    }


    protected void initView() {
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Passing this as the root attaches the layout's views directly as children of this
        // FrameLayout.
        inflate(getContext(), getLayoutRes(), this);
        Context ctx = getContext();
        // Only an AppCompatActivity context supplies a lifecycle. With any other context, no
        // observer is added and activity resume and pause are not forwarded.
        if (ctx instanceof AppCompatActivity) {
            ((AppCompatActivity) ctx).getLifecycle().addObserver(new ActivityObserver());
        }
    }


    private ExposureTracker viewVisibilityHelper;

    /**
     * bv must be non-null because setView is called on it at once. This also tells the tracker
     * which view it follows.
     */
    public void setViewVisibilityHelper(ExposureTracker bv) {
        this.viewVisibilityHelper = bv;
        this.viewVisibilityHelper.setView(this);
    }

    public ExposureTracker getViewVisibilityHelper() {
        return viewVisibilityHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tracker is optional, so every forwarding callback checks it for null first.
        if (null != viewVisibilityHelper) {
            viewVisibilityHelper.updateScreenSize();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach maps to onResume and detach maps to onPause on the tracker.
        if (null != viewVisibilityHelper) {
            viewVisibilityHelper.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != viewVisibilityHelper) {
            viewVisibilityHelper.onPause();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach maps to onStop, and finishing it maps to onStart.
        if (null != viewVisibilityHelper) {
            viewVisibilityHelper.onStop();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (null != viewVisibilityHelper) {
            viewVisibilityHelper.onStart();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (null != viewVisibilityHelper) {
            // The visibility passed is that of changedView, which may be this view or one of its
            // ancestors.
            viewVisibilityHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (null != viewVisibilityHelper) {
            viewVisibilityHelper.onVisibilityChanged(visibility);
        }
    }


    public class ActivityObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void connectListener() {
            // Calling the override directly sends activity resume as VISIBLE and pause as
            // INVISIBLE through the same path as real window visibility changes.
            onWindowVisibilityChanged(View.VISIBLE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void disconnectListener() {
            onWindowVisibilityChanged(View.INVISIBLE);
        }
    }


    /**
     * The layout resource that initView inflates into this view.
     */
    protected abstract int getLayoutRes();
}
