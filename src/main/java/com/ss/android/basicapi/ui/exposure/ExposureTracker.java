/*
 * Tracks whether one view is on screen and reports each change of that state to a BooleanCallback.
 * Scroll events from the view tree and the lifecycle calls (onStart/onResume, onPause/onStop,
 * onVisibilityChanged) lead into checkExposure, which compares the view's global visible rectangle
 * with the screen and root view bounds. The visible flag is the shared state, and the listener is
 * told only when it flips. Hiding can be deferred through a runnable posted on a main-thread
 * handler; the delaying and delayPending flags decide whether finishCheck hides now or after 300
 * ms.
 */
package com.ss.android.basicapi.ui.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

public class ExposureTracker {
    private int screenWidth;
    private int screenHeight;
    private View rootView;
    private View view;
    private boolean visible;
    private BooleanCallback listener;
    /**
     * Guards against adding or removing the scroll observer twice.
     */
    private boolean listening = false;
    /**
     * Minimum visible fraction; 0 means any on-screen pixel counts as visible.
     */
    private int minRatio = 0;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ExposureScrollListener(this);
    private Handler handler;
    private boolean resumed;
    /**
     * Package-visible so ExposureRunnable can clear it; true while a delayed hide is queued,
     * during which finishCheck does nothing.
     */
    boolean delaying;
    private boolean delayPending;
    private Runnable checkRunnable = new ExposureRunnable(this);

    // Lets the scroll listener trigger the private exposure check.
    static void runCheck(ExposureTracker tracker) {
        tracker.checkExposure();
    }

    /**
     * Leaves view null and the screen size at 0 until setView is called; checks and listener
     * registration do nothing while view is null.
     */
    public ExposureTracker() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void reset() {
        this.visible = false;
    }

    public ExposureTracker(@NonNull View view) {
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
        // Screen size is read once here; call updateScreenSize after it changes, for example on
        // rotation.
        this.screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.view.getResources().getDisplayMetrics().heightPixels;
    }

    public final void setView(@NonNull View view) {
        this.view = view;
        this.screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.view.getResources().getDisplayMetrics().heightPixels;
    }

    private void checkExposure() {
        if (this.view != null) {
            // A view that is not VISIBLE, is detached or sits inside a hidden parent is skipped
            // entirely, so the last reported state stays as it is.
            if (this.view.getVisibility() == View.VISIBLE && this.view.getParent() != null && this.view.isShown()) {
                boolean visible = false;
                Rect rect = new Rect();
                if (this.view.getGlobalVisibleRect(rect)) {
                    int top = rect.top;
                    int bottom = rect.bottom;
                    int left = rect.left;
                    int right = rect.right;

                    // Clearing the cache makes getRootView fetch the view's current root on every
                    // check instead of reusing one from an earlier attachment.
                    this.rootView = null;
                    // The rectangle must overlap both the screen and the root view's bounds on
                    // each axis.
                    if (bottom > 0 && bottom > this.getRootView().getTop()
                            && top < this.screenHeight && top < this.getRootView().getBottom()
                            && right > 0 && right > this.getRootView().getLeft()
                            && left < this.screenWidth && left <= this.getRootView().getRight()) {

                        float minRatio = this.minRatio;
                        // Example: a 200x100 view showing 200x40 gives ratios 1.0 and 0.4, so the
                        // smaller one, 0.4, is compared with minRatio.
                        if (minRatio > 0) {
                            float horizontalRatio = (float) rect.width() / (float) this.view.getWidth();
                            float verticalRatio = (float) rect.height() / (float) this.view.getHeight();
                            visible = Math.min(horizontalRatio, verticalRatio) > minRatio;
                        } else {
                            visible = true;
                        }
                    }
                }

                // Only a change is reported, so repeated scrolls while the view stays visible
                // produce no callbacks.
                if (this.visible != visible) {
                    this.visible = visible;
                    this.notifyListener(visible);
                }

                return;
            }
        }
    }

    private View getRootView() {
        if (this.rootView == null) {
            this.rootView = this.view.getRootView();
        }

        return this.rootView;
    }

    public final void clearMinRatio() {
        // Evaluates to 0, which turns off the ratio test in checkExposure.
        this.minRatio = Math.min(1, Math.max(0, 0));
    }

    public final void setListener(BooleanCallback listener) {
        this.listener = listener;
    }

    public final void updateScreenSize() {
        if (this.view != null) {
            this.screenWidth = this.view.getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = this.view.getResources().getDisplayMetrics().heightPixels;
        }
    }

    private void registerScrollListener() {
        if (this.view != null) {
            if (!this.listening) {
                this.listening = true;
                this.view.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
            }
        }
    }

    private void unregisterScrollListener() {
        if (this.view != null) {
            if (this.listening) {
                this.listening = false;
                this.view.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            }
        }
    }

    public final void onResume() {
        this.registerScrollListener();
        this.startCheck();
    }

    public final void onPause() {
        this.unregisterScrollListener();
        this.finishCheck();
    }

    public final void onStop() {
        this.unregisterScrollListener();
        this.finishCheck();
    }

    public final void onStart() {
        this.registerScrollListener();
        this.startCheck();
    }

    /**
     * Cancels any queued delayed hide and rechecks only when not already visible, since a visible
     * view has nothing new to report.
     */
    private void startCheck() {
        this.resumed = true;
        this.handler.removeCallbacks(this.checkRunnable);
        this.delaying = false;
        this.delayPending = false;
        if (!this.visible) {
            this.checkExposure();
        }

    }

    final void finishCheck() {
        this.resumed = false;
        // While a delayed hide is queued, further calls are ignored; ExposureRunnable clears
        // delaying after 300 ms and calls back here, and that call then reports hidden.
        if (!this.delaying) {
            this.handler.removeCallbacks(this.checkRunnable);
            if (this.delayPending) {
                this.handler.postDelayed(this.checkRunnable, 300L);
                this.delayPending = false;
                this.delaying = true;
            } else {
                if (this.visible) {
                    this.visible = false;
                    this.notifyListener(false);
                }
            }
        }
    }

    public final void onVisibilityChanged(int visibility) {
        if (this.view != null) {
            // Needs both the given visibility and isShown, so a visible view under a hidden
            // ancestor is treated as hidden.
            if (visibility == View.VISIBLE && this.view.isShown()) {
                this.registerScrollListener();
                if (!this.visible) {
                    this.checkExposure();
                }
            } else {
                this.unregisterScrollListener();
                if (this.visible) {
                    this.visible = false;
                    this.notifyListener(false);
                }
            }
        }
    }

    private void notifyListener(boolean visible) {
        if (this.listener != null) {
            this.listener.onStateChanged(visible);
        }
    }


    public final void forceCheck() {
        checkExposure();
    }

    /**
     * Unlike the other hide paths, the listener runs while visible is still true.
     */
    public final void forceHide() {
        if (this.visible) {
            this.notifyListener(false);
            this.visible = false;
        }
    }
}
