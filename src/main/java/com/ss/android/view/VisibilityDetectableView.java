/*
 * Tracks whether this frame is actually on screen and notifies a listener only when that answer
 * changes. Window visibility, aggregated visibility, layout changes, tree scrolls and, for
 * activity contexts, resume and pause all update visibleInWindow and call updateVisibility.
 * updateVisibility combines that flag with a geometric test against the screen or a chosen
 * container. The listeners are registered in onAttachedToWindow and removed in
 * onDetachedFromWindow.
 */
package com.ss.android.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class VisibilityDetectableView extends FrameLayout implements View.OnLayoutChangeListener {
    private OnVisibilityChangedListener visibilityListener;
    /**
     * The last reported result; the listener fires only when a new evaluation differs from it.
     */
    boolean isVisibleToUser = false;
    /**
     * Expected visibility from the window and the view hierarchy, before the on-screen geometry
     * test.
     */
    boolean visibleInWindow = false;
    private Rect visibleRect = new Rect();
    private int screenWidth;
    private int screenHeight;
    private ViewGroup containerView;
    private Rect containerRect;
    private boolean windowVisible;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private ActivityObserver activityObserver;

    public VisibilityDetectableView(Context context) {
        this(context, null);
    }

    public VisibilityDetectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The screen size is read once here, and every later check clamps against these values.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        scrollListener = new ScrollChangedListener(this);
        Context lifecycleContext = getContext();
        // Only an AppCompatActivity context gets a lifecycle observer; other contexts rely on the
        // window and view callbacks alone.
        if (lifecycleContext instanceof AppCompatActivity) {
            activityObserver = new ActivityObserver();
        }
    }

    public void setIsVisibleToUser(boolean isVisible) {
        // Sets the stored state without notifying. The next evaluation compares against this
        // value, so setting true and then finding the view hidden fires false.
        this.isVisibleToUser = isVisible;
    }

    public final void refreshVisibility() {
        this.updateVisibility(visibleInWindow);
    }

    void updateVisibility(boolean expectVisible) {
        // Geometry is checked only when the expected flag is true. For example, a pause passes
        // false, so the result is false without measuring.
        boolean visible = expectVisible && isVisibleInWindow();
        if (this.isVisibleToUser != visible) {
            this.isVisibleToUser = visible;
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(this, this.isVisibleToUser);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // ActivityObserver also calls this on resume and pause, so lifecycle events overwrite
        // windowVisible just as real window events do.
        visibleInWindow = visibility == View.VISIBLE;
        windowVisible = visibleInWindow;
        updateVisibility(visibleInWindow);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Both the window and the aggregated visibility must be visible. For example, a hidden
        // ancestor gives false even while the window is shown.
        visibleInWindow = windowVisible && isVisible;
        updateVisibility(visibleInWindow);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach means scroll, layout and lifecycle events only reach a view that
        // is in a window.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        addOnLayoutChangeListener(this);
        if (activityObserver != null) {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(activityObserver);
        }
    }

    public void setContainerView(ViewGroup v) {
        this.containerView = v;
    }

    @Nullable
    public static RecyclerView findRecyclerView(@Nullable ViewParent parent) {
        // Walks up the parents recursively and returns the nearest RecyclerView ancestor, or null
        // if the chain ends first.
        if (parent == null) return null;
        if (parent instanceof RecyclerView){
            return (RecyclerView) parent;
        }
        return findRecyclerView(parent.getParent());
    }

    public void setContainerRect(Rect rect) {
        this.containerRect = rect;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        // The layout listener and lifecycle observer are added on attach, so a reattached view
        // gets them again.
        removeOnLayoutChangeListener(this);
        if (activityObserver != null) {
            ((AppCompatActivity) getContext()).getLifecycle().removeObserver(activityObserver);
        }
    }

    private boolean isVisibleInWindow() {
        if (this == null) {
            return false;
        }
        if (this.getMeasuredHeight() == 0 || this.getWidth() == 0) {
            return false;
        }
        if (!isShown()) {
            return false;
        }
        if (!getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // A screen position of exactly (0, 0) is treated as not yet placed and reported as hidden.
        if (x == 0 && y == 0) {
            return false;
        }
        // The view's own rectangle comes from its measured size and is clamped to the screen. On a
        // 1080x1920 screen, a view at y 2000 gets top 1920 and bottom 1920, has no height, and
        // Rect.intersects then returns false.
        Rect selfRect = new Rect(x, y, x + this.getMeasuredWidth(), y + this.getMeasuredHeight());
        clampToScreen(selfRect);
        Rect containRect = new Rect(0, 0, screenWidth, screenHeight);
        // containerView takes precedence over containerRect, and with neither the whole screen is
        // the container. containerRect is used by reference, so the clamp below changes the Rect
        // passed to setContainerRect.
        if (containerView != null) {
            containerView.getLocationOnScreen(location);
            containRect = new Rect(location[0], location[1], location[0] + containerView.getMeasuredWidth(), location[1] + containerView.getMeasuredHeight());
        } else if (containerRect != null) {
            containRect = containerRect;
        }
        clampToScreen(containRect);
        // Rect.intersects needs a real overlap, so rectangles that only share an edge count as not
        // visible.
        return Rect.intersects(selfRect, containRect);
    }

    /**
     * Clamps each edge into the range from 0 to the screen size, in place. A rectangle lying off
     * screen collapses to zero width or height instead of being dropped.
     */
    private void clampToScreen(Rect rect) {
        if (rect.left > screenWidth) {
            rect.left = screenWidth;
        }
        if (rect.right > screenWidth) {
            rect.right = screenWidth;
        }
        if (rect.top > screenHeight) {
            rect.top = screenHeight;
        }
        if (rect.bottom > screenHeight) {
            rect.bottom = screenHeight;
        }
        if (rect.left < 0) {
            rect.left = 0;
        }
        if (rect.right < 0) {
            rect.right = 0;
        }
        if (rect.top < 0) {
            rect.top = 0;
        }
        if (rect.bottom < 0) {
            rect.bottom = 0;
        }
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Uses only this view's own visibility flag, not its ancestors', together with the window
        // state.
        visibleInWindow = windowVisible && getVisibility() == View.VISIBLE;
        updateVisibility(visibleInWindow);
    }

    /**
     * Lets the activity lifecycle drive visibility: resume acts as the window becoming visible,
     * and pause as it becoming invisible.
     */
    public class ActivityObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void connectListener() {
            VisibilityDetectableView.this.onWindowVisibilityChanged(VISIBLE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void disconnectListener() {
            VisibilityDetectableView.this.onWindowVisibilityChanged(INVISIBLE);
        }
    }

    public interface OnVisibilityChangedListener {
        /**
         * Called only on a change, with this view as v and the new value.
         */
        void onVisibilityChanged(View v, boolean visible);
    }
}
