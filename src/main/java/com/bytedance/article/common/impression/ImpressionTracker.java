/*
 * Decides whether one view counts as on screen and turns changes into viewability events for its
 * ImpressionRecord. Attach, temporary detach, visibility changes, scrolls, resume and record
 * changes lead to checkVisibility. It tests the view's global visible rect against screen and root
 * bounds and the record's minimum visible fraction, and passes each change of the visible flag to
 * notifyViewability. Becoming viewable is reported after the record's delay through
 * ViewabilityRunnable. Becoming hidden goes at once to the record's listener and to
 * TrackerStateListener, which drives the record's stopwatch. Delayed work runs on a main-looper
 * Handler.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

@TargetApi(3)
public final class ImpressionTracker {

    private View view;
    private View rootView;
    /**
     * Last state passed to notifyViewability; checks notify only when it flips.
     */
    private boolean visible;
    private boolean pending;
    /**
     * Set by markPending after a data change; the next stopTracking then delays the hidden report
     * by 300 ms.
     */
    private boolean pendingCheck;
    /**
     * True while hideRunnable is posted. Until it runs or startTracking cancels it, further
     * stopTracking calls return early.
     */
    boolean hideScheduled;
    private int screenWidth;
    private int screenHeight;
    /**
     * Keeps the scroll listener registered at most once.
     */
    private boolean observing = false;
    /**
     * Copied from the record. Level 0 reacts to visibility changes and to pause and resume, level
     * 2 only to pause and resume, and other values to neither.
     */
    @ImpressionManager.MonitorLevel
    private int monitorLevel = 0;

    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollListener(this);
    private Runnable viewabilityRunnable = new ViewabilityRunnable(this);
    private Runnable hideRunnable = new HideRunnable(this);

    private ViewabilityListener stateListener = new TrackerStateListener(this);
    private Handler handler;
    ImpressionRecord record;

    public ImpressionTracker(@NonNull View view) {
        this.view = view;
        // Main-looper handler, so delayed hide and report tasks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        updateScreenSize();
    }

    public final void checkVisibility() {
        // Returns without touching visible, so a view hidden this way must be reported hidden by
        // onVisibilityChange, onPause or stopTracking.
        if (view.getVisibility() != View.VISIBLE
                || view.getParent() == null
                || !view.isShown()
                || !canShow()) {
            return;
        }
        boolean currentVisible = false;
        Rect rect = new Rect();
        boolean rectVisible = view.getGlobalVisibleRect(rect);
        if (rectVisible) {
            int top = rect.top;
            int bottom = rect.bottom;
            int left = rect.left;
            int right = rect.right;
            // Clears the cached root so getRootView looks it up again for this check.
            rootView = null;
            // Off screen vertically when the rect ends at or above the top of the screen or root,
            // or starts at or below their bottom. With screenHeight 1920, a rect whose top is 1920
            // is off.
            if (bottom <= 0 || bottom <= getRootView().getTop() || top >= screenHeight || top >= getRootView().getBottom()) {
                currentVisible = false;
            } else if (right <= 0 || right <= getRootView().getLeft() || left >= screenWidth || left > getRootView().getRight()) {
                currentVisible = false;
            } else {
                currentVisible = true;
                float percentage = record != null ? record.minViewabilityPercentage : 0f;
                if (percentage > 0) {
                    // The visible share is the smaller of the width and height ratios. A 400 by
                    // 300 view showing 400 by 150 gives min(1.0, 0.5) = 0.5, which fails a
                    // threshold of 0.5 because the share must be strictly greater.
                    float area = Math.min((float) rect.width() / (float) view.getWidth(),
                            (float) rect.height() / (float) view.getHeight());
                    if (!(area > percentage)) {
                        currentVisible = false;
                    }
                }
            }
        }
        if (visible != currentVisible) {
            visible = currentVisible;
            notifyViewability(visible);
        }
    }

    /**
     * 是否允许展示曝光监控。
     *
     * @return true 允许检查展示可见性，否则不会进行曝光监控
     */
    private boolean canShow() {
        if (record != null) {
            return record.canStart();
        }
        return true;
    }

    /**
     * Caches the root until the next checkVisibility clears it.
     */
    private View getRootView() {
        return rootView == null ? rootView = view.getRootView() : rootView;
    }

    public final void onLayoutChanged() {
        updateScreenSize();
    }

    /**
     * Walks the ContextWrapper chain to the hosting Activity and uses its content view's size as
     * the screen. With no Activity or no content view, the display metrics size is used.
     */
    private void updateScreenSize() {
        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                while (context instanceof ContextWrapper) {
                    final Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext instanceof Activity) {
                        activity = (Activity) baseContext;
                        break;
                    }
                    context = baseContext;
                }
            }
        }
        View contentView = activity == null ? null : activity.findViewById(android.R.id.content);
        if (contentView != null) {
            screenWidth = contentView.getWidth();
            screenHeight = contentView.getHeight();
        } else {
            screenWidth = view.getResources().getDisplayMetrics().widthPixels;
            screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        }
    }

    private void startScrollListening() {
        if (!observing) {
            observing = true;
            view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    private void stopScrollListening() {
        if (observing) {
            observing = false;
            view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
    }

    public final void onAttach() {
        startScrollListening();
        startTracking();
    }

    public final void onDetach() {
        stopScrollListening();
        stopTracking();
    }

    public final void onTemporaryDetachStart() {
        stopScrollListening();
        stopTracking();
    }

    public final void onTemporaryDetachEnd() {
        startScrollListening();
        startTracking();
    }

    /**
     * Cancels a pending delayed hide, so a detach and reattach within 300 ms after a data change
     * never reports hidden. The check runs only if the view is not already visible.
     */
    private void startTracking() {
        pending = true;
        handler.removeCallbacks(hideRunnable);
        hideScheduled = false;
        pendingCheck = false;
        if (!visible) {
            checkVisibility();
        }
    }

    final void stopTracking() {
        pending = false;
        // A scheduled hide is left to run, and nothing more happens here.
        if (hideScheduled) {
            return;
        }
        handler.removeCallbacks(hideRunnable);
        // After markPending the hidden report waits 300 ms, giving a rebinding view time to
        // reattach. Otherwise a visible view is reported hidden now.
        if (pendingCheck) {
            handler.postDelayed(hideRunnable, 300);
            pendingCheck = false;
            hideScheduled = true;
        } else if (visible) {
            visible = false;
            notifyViewability(visible);
        }
    }

    public final void onVisibilityChange(int visibility) {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        if (visibility != View.VISIBLE || !view.isShown()) {
            stopScrollListening();
            // Only monitor level 0 reports or rechecks here; scroll listening follows visibility
            // at every level.
            if (monitorLevel == 0 && visible) {
                visible = false;
                notifyViewability(visible);
            }
        } else {
            startScrollListening();
            if (monitorLevel == 0 && !visible) {
                checkVisibility();
            }
        }
    }

    private void notifyViewability(boolean visible) {
        // A disabled record gets no events, which is why onPause reports hidden before disabling.
        if (!canShow()) {
            return;
        }
        // Drops any pending viewable report. With a 1000 ms delay, a view hidden after 600 ms is
        // never reported viewable and its stopwatch never starts.
        handler.removeCallbacks(viewabilityRunnable);
        if (record != null && visible) {
            long delay = record.minValidDuration;
            // A zero delay reports at once; Handler treats a negative delay as zero.
            if (delay == 0) {
                reportViewability();
            } else {
                handler.postDelayed(viewabilityRunnable, delay);
            }
        } else {
            // Both listeners hear the hidden event; TrackerStateListener closes the record's
            // segment.
            if (record != null && record.listener != null) {
                record.listener.onViewability(visible);
            }
            if (stateListener != null) {
                stateListener.onViewability(visible);
            }
        }
    }

    final void reportViewability() {
        if (record == null) {
            return;
        }
        if (record.listener != null) {
            record.listener.onViewability(true);
        }
        // reported is set only when a callback is attached.
        if (record.callback != null) {
            record.reported = true;
        }
        if (stateListener != null) {
            stateListener.onViewability(true);
        }
        // A record not marked valid, with neither callback nor listener, is disabled for good, and
        // visible is reset without any hidden event.
        if (!record.isValid() && record.callback == null && record.listener == null) {
            record.disable();
            visible = false;
        }
    }

    public final void setRecord(ImpressionRecord record) {
        if (this.record != record) {
            // TrackerStateListener reads this.record, so the hidden event must go out before the
            // field changes in order to close the old record's segment.
            if (visible) {
                if (this.record != null && this.record.listener != null) {
                    this.record.listener.onViewability(false);
                }
                this.stateListener.onViewability(false);
                this.visible = false;
            }
            this.record = record;
            this.monitorLevel = record != null ? record.monitorLevel : 0;
        }
        // Runs even for the same record, so a rebind rechecks visibility.
        checkVisibility();
    }

    public final void onResume() {
        if (record != null) {
            // Re-enabled before checking, since a disabled record makes checkVisibility return
            // early.
            record.setDisabled(false);
        }
        if (monitorLevel == 0 || monitorLevel == 2) {
            checkVisibility();
        }
    }

    public final void onPause() {
        // The hidden event goes out before the record is disabled, because notifyViewability
        // ignores disabled records; this order lets the stopwatch accumulate.
        if ((monitorLevel == 0 || monitorLevel == 2) && visible) {
            notifyViewability(false);
            visible = false;
        }
        if (record != null) {
            record.setDisabled(true);
        }
    }

    public final void markPending() {
        // Consumed by the next startTracking or stopTracking.
        pendingCheck = true;
    }

}
