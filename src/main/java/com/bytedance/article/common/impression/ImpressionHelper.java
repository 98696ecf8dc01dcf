/*
 * Tracks whether one view is really visible to the user and turns changes into callbacks on the
 * bound Impression. computeVisibility() is run from a view-tree scroll listener, from attach,
 * visibility changes, bind and resume. It checks the view's global visible rect against the root
 * view, the content area and the percentage threshold. A change of mIsVisibleToUser goes through
 * invokeListeners(), which fires the impression at once or after mMinViewablityDuration on the
 * main-thread handler and starts or pauses duration recording. After onDataRefreshed(), a detach
 * is deferred 300 ms so a quick reattach keeps visibility.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.article.common.impression.utils.ContextUtil;

/**
 * 一个很通用的曝光监听的helper，基于 ViewTreeObserver.OnScrollChangedListener 实现.
 */
@TargetApi(3)
public class ImpressionHelper {

    /**
     * Delay in ms before a detach that follows onDataRefreshed() takes effect; an attach within
     * that time cancels the detach.
     */
    private static final int DELAY_CHECK_DETACH_INTERVAL = 300;

    private View mRootView;
    private boolean mIsVisibleToUser;          // 对用户是否可见
    Impression              mImpression;
    private boolean mAddedOnScrollChangedListener = false;
    private boolean mIsAttached;
    /**
     * True while the deferred detach task is queued; further detaches return early until it runs.
     */
    boolean mIsPendingDetached;
    /**
     * Set by onDataRefreshed() and cleared by the next attach or detach.
     */
    private boolean mTemporaryIgnoreViewDetached;

    /**
     * Size of the activity content view, or of the display when that view cannot be found; used as
     * bounds in the offscreen check.
     */
    private int mContentWidth, mContentHeight;

    @ImpressionManager.MonitorLevel
    private int mMonitorLevel = 0;

    private Handler                                 mHandler;
    private View                                    mImpressionView;
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            computeVisibility();
        }
    };

    private Runnable mPendingImpressionTask = new Runnable() {
        @Override
        public void run() {
            invokeImpressionListener();
        }
    };

    private Runnable mPendingCheckDetachTask = new Runnable() {
        @Override
        public void run() {
            mIsPendingDetached = false;
            performDetach();
        }
    };

    /**
     * Turns visibility into duration timing for the bound Impression; it reads mImpression when
     * called, so it must run before a new Impression is bound.
     */
    private OnVisibilityChangedListener mImpressionVisibilityChangedListener    = new OnVisibilityChangedListener() {
        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (mImpression != null && mImpression.needRecordDuration()) {
                if (isVisible) {
                    mImpression.start();
                } else {
                    mImpression.pause();
                }
            }
        }
    };

    public ImpressionHelper(@NonNull View view) {
        mImpressionView = view;
        mHandler = new Handler(Looper.getMainLooper());
        recomputeContentSize();
    }

    /**
     * Returns without touching mIsVisibleToUser when the view is hidden, has no parent or
     * impressions are disabled, so in those cases turning invisible relies on the detach and
     * visibility callbacks.
     */
    public void computeVisibility() {
        if (mImpressionView.getVisibility() != View.VISIBLE
                || mImpressionView.getParent() == null || !mImpressionView.isShown()) {
            return;
        }

        if (!isImpressionEnabled()) {
            return;
        }

        Rect rect = new Rect();
        boolean isVisible = mImpressionView.getGlobalVisibleRect(rect);
        if (isVisible) {
            int viewTop = rect.top;
            int viewBottom = rect.bottom;
            int viewLeft = rect.left;
            int viewRight = rect.right;

            // Cleared so getRootViewInner() fetches the current root for this check.
            mRootView = null;
            // Check for offscreen objects.
            if ((viewBottom <= 0) || (viewBottom <=
                    getRootViewInner().getTop()) || (viewTop >= mContentHeight) ||
                    (viewTop >= getRootViewInner().getBottom())
                    || viewRight <= 0 || (viewRight <=
                    getRootViewInner().getLeft()) || (viewLeft >= mContentWidth)
                    || (viewLeft > getRootViewInner().getRight())) {
                isVisible = false;
            }

            // Example: 300x100 of a 300x200 view is visible, giving 1.0 and 0.5; the smaller
            // value, 0.5, must be greater than the threshold, so a threshold of 0.5 marks the view
            // not visible.
            float minViewablityPercentage = mImpression != null ? mImpression.mMinViewablityPercentage : 0;
            if (minViewablityPercentage > 0) {
                float percentWidth = rect.width() / (float)mImpressionView.getWidth();
                float percentHeight = rect.height() / (float)mImpressionView.getHeight();
                float viewabilityPercentage = Math.min(percentWidth, percentHeight);
                if (!(viewabilityPercentage > minViewablityPercentage)) {
                    isVisible = false;
                }
            }
        }
        // Listeners fire only on a change, so repeated scroll events while the view stays visible
        // do nothing.
        if (mIsVisibleToUser != isVisible) {
            mIsVisibleToUser = isVisible;
            invokeListeners(isVisible);
        }
    }

    private boolean isImpressionEnabled() {
        return mImpression != null ? mImpression.isImpressionEnabled() : true;
    }

    private View getRootViewInner() {
        if (mRootView == null) {
            mRootView = mImpressionView.getRootView();
        }
        return mRootView;
    }


    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        recomputeContentSize();
    }

    /**
     * Called from the constructor and on each size change; a content view that is not yet laid out
     * reports 0x0.
     */
    private void recomputeContentSize() {
        Activity activity = ContextUtil.getActivity(mImpressionView);
        View contentView = null;
        if (activity != null) {
            contentView = activity.findViewById(android.R.id.content);
        }
        if (contentView != null) {
            mContentWidth = contentView.getWidth();
            mContentHeight = contentView.getHeight();
        } else {
            mContentWidth = mImpressionView.getResources().getDisplayMetrics().widthPixels;
            mContentHeight = mImpressionView.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * The flag keeps the listener from being added twice, since attach and finish-temporary-detach
     * both call this.
     */
    private void addOnScrollChangedListener() {
        if (!mAddedOnScrollChangedListener) {
            mAddedOnScrollChangedListener = true;
            mImpressionView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
        }
    }

    private void removeOnScrollChangedListener() {
        if (mAddedOnScrollChangedListener) {
            mAddedOnScrollChangedListener = false;
            mImpressionView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        }
    }

    public void onAttachedToWindow() {
        addOnScrollChangedListener();
        performAttach();
    }

    public void onDetachedFromWindow() {
        removeOnScrollChangedListener();
        performDetach();
    }

    public void onStartTemporaryDetach() {
        removeOnScrollChangedListener();
        performDetach();
    }

    public void onFinishTemporaryDetach() {
        addOnScrollChangedListener();
        performAttach();
    }

    /**
     * Cancels any deferred detach and clears both detach flags; visibility is recomputed only if
     * the view is not already counted as visible.
     */
    private void performAttach() {
        mIsAttached = true;
        mHandler.removeCallbacks(mPendingCheckDetachTask);
        mIsPendingDetached = false;
        mTemporaryIgnoreViewDetached = false;
        if (!mIsVisibleToUser) {
            computeVisibility();
        }
    }

    /**
     * With mTemporaryIgnoreViewDetached set, the real detach is postponed: the task later clears
     * mIsPendingDetached and calls this again, which then reaches the visibility drop. Otherwise a
     * visible view turns invisible at once.
     */
    final void performDetach() {
        mIsAttached = false;
        if (mIsPendingDetached) {
            return;
        }
        mHandler.removeCallbacks(mPendingCheckDetachTask);
        if (mTemporaryIgnoreViewDetached) {
            mHandler.postDelayed(mPendingCheckDetachTask, DELAY_CHECK_DETACH_INTERVAL);
            mTemporaryIgnoreViewDetached = false;
            mIsPendingDetached = true;
            return;
        }
        if (mIsVisibleToUser) {
            mIsVisibleToUser = false;
            invokeListeners(mIsVisibleToUser);
        }
    }


    /**
     * Adds or removes the scroll listener at any monitor level, but recomputes or drops visibility
     * only at level 0.
     */
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE && mImpressionView.isShown()) {
            addOnScrollChangedListener();
            if (mMonitorLevel == 0 && !mIsVisibleToUser) {
                computeVisibility();
            }
        } else {
            removeOnScrollChangedListener();
            if (mMonitorLevel == 0 && mIsVisibleToUser) {
                mIsVisibleToUser = false;
                invokeListeners(false);
            }
        }
    }

    /**
     * Cancels any delayed impression first, so hiding before mMinViewablityDuration ends means the
     * impression never fires. Becoming visible notifies listeners only through
     * invokeImpressionListener; becoming hidden notifies them directly. Nothing fires while
     * impressions are disabled.
     */
    private void invokeListeners(boolean isVisible) {
        if (!isImpressionEnabled()) {
            return ;
        }

        mHandler.removeCallbacks(mPendingImpressionTask);
        if (mImpression != null && isVisible) {
            if (mImpression.mMinViewablityDuration == 0) {
                invokeImpressionListener();
            } else {
                mHandler.postDelayed(mPendingImpressionTask, mImpression.mMinViewablityDuration);
            }
        } else {
            if (mImpression != null && mImpression.mOnVisibilityChangedListener != null) {
                mImpression.mOnVisibilityChangedListener.onVisibilityChanged(isVisible);
            }
            if (mImpressionVisibilityChangedListener != null) {
                mImpressionVisibilityChangedListener.onVisibilityChanged(isVisible);
            }
        }
    }

    /**
     * Order: visibility listener, then impression listener with true only the first time, then
     * duration timing.
     */
    final void invokeImpressionListener() {
        if (mImpression != null) {
            if (mImpression.mOnVisibilityChangedListener != null) {
                mImpression.mOnVisibilityChangedListener.onVisibilityChanged(true);
            }
            if (mImpression.mOnImpressionListener != null) {
                mImpression.mOnImpressionListener.onImpression(!mImpression.mHasFirstImpressionInvoked);
                mImpression.mHasFirstImpressionInvoked = true;
            }
            if (mImpressionVisibilityChangedListener != null) {
                mImpressionVisibilityChangedListener.onVisibilityChanged(true);
            }

            // if don't need to record duration
            if (!mImpression.needRecordDuration()) {
                // With no listeners and no duration recording there is nothing left to report, so
                // the Impression is disabled and later computeVisibility() calls stop early.
                if (mImpression.mOnImpressionListener == null && mImpression.mOnVisibilityChangedListener == null) {
                    // if impression listener is null, do not compute visibility
                    mImpression.setImpressionEnabled(false);
                    mIsVisibleToUser = false;
                }
            }
        }
    }

    /**
     * When switching Impressions while visible, the old one is told it became invisible, which
     * pauses its timer, before the new one is stored; visibility is then recomputed, also when the
     * same Impression is bound again.
     */
    public void bindImpression(Impression impression) {
        if (mImpression != impression) {
            if (mIsVisibleToUser) {
                if (mImpression != null && mImpression.mOnVisibilityChangedListener != null) {
                    mImpression.mOnVisibilityChangedListener.onVisibilityChanged(false);
                }
                mImpressionVisibilityChangedListener.onVisibilityChanged(false);
                mIsVisibleToUser = false;
            }

            mImpression = impression;
            mMonitorLevel = mImpression != null ? mImpression.mMonitorLevel : 0;
        }

        computeVisibility();
    }

    /**
     * Clears the pause before computing visibility, because computeVisibility() returns early
     * while the Impression is paused.
     */
    public void resumeImpression() {
        if (mImpression != null) {
            mImpression.setInitiativePaused(false);
        }

        if (mMonitorLevel == 0
                || mMonitorLevel == 2) {
            computeVisibility();
        }
    }

    /**
     * Hides first and only then sets the pause flag, because invokeListeners() does nothing once
     * impressions are disabled.
     */
    public void pauseImpression() {
        if (mMonitorLevel == 0
                || mMonitorLevel == 2) {
            if (mIsVisibleToUser) {
                invokeListeners(false);
                mIsVisibleToUser = false;
            }
        }

        if (mImpression != null) {
            mImpression.setInitiativePaused(true);
        }
    }

    public void onDataRefreshed() {
        mTemporaryIgnoreViewDetached = true;
    }

    public boolean isAttached() {
        return mIsAttached;
    }
}
