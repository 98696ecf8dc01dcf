/*
 * Pull-to-refresh header that turns swipe callbacks into a small state machine and leaves the
 * drawing to subclasses. onPrepare sets status to -1 and resets the display. While not released
 * and not refreshing, each onMove picks 0 or 1 by comparing the pull distance with getMaxHeight,
 * and calls showLessState or showGreaterState only when the state changes. onRelease freezes that
 * switching and stops the animation until onReset; onRefresh sets status 2 and shows the
 * refreshing state. Every move is also passed to setMoveDistance and to an optional listener.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeRefreshTrigger;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeTrigger;

public abstract class RefreshHeader extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {
    /**
     * Set between onRelease and onReset; while true, moves do not change status.
     */
    private boolean released;
    // -1: prepared, 0: below max height, 1: beyond max height, 2: refreshing
    private int status = 2;
    private OnMoveListener moveListener;

    public RefreshHeader(Context context) {
        super(context);
        initHeadView();
    }

    public int getStatus() {
        return status;
    }

    /**
     * This runs from the constructor, so getHeaderView is called before subclass constructors and
     * subclass field initializers have run.
     */
    private void initHeadView() {
        View headerView = getHeaderView();
        if (headerView != null)
            setHeadView(headerView);
    }

    public void setHeadView(@NonNull View view) {
        // Any earlier header view is removed first, so only one child is kept.
        removeAllViews();
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPrepare() {
        Log.d("RefreshLinearHeader", "onPrepare: ");
        status = -1;
        resetState();
    }

    @Override
    public void onMove(int moveDistance, boolean isComplete, boolean automatic) {
        // Because status starts at 2, no less/greater switching happens before onPrepare. For
        // example, with a max height of 100, a 60 px pull gives 0 and a 120 px pull gives 1.
        if (!released && status != 2) {
            int state = moveDistance < getMaxHeight() ? 0 : 1;
            if (this.status != state) {
                this.status = state;
                if (this.status == 0) {
                    showLessState();
                } else if (this.status == 1) {
                    showGreaterState();
                }
            }
        }
        // Distance and listener updates happen on every move, even after release or during a
        // refresh.
        setMoveDistance(moveDistance);
        if (moveListener != null)
            moveListener.onMove2(moveDistance, isComplete, automatic);
    }

    @Override
    public void onRelease() {
        Log.d("RefreshLinearHeader", "onRelease: ");
        released = true;
        stopAnimation();
    }

    @Override
    public void onComplete() {
        Log.d("RefreshLinearHeader", "onComplete: ");
    }

    @Override
    public void onReset() {
        Log.d("RefreshLinearHeader", "onReset: ");
        released = false;
    }

    @Override
    public void onRefresh() {
        Log.d("RefreshLinearHeader", "onRefresh: ");
        status = 2;
        onRefreshing();
    }

    protected abstract void setMoveDistance(int distange);

    protected abstract void showLessState();

    protected abstract void showGreaterState();

    protected abstract void resetState();

    protected abstract void onRefreshing();

    protected abstract void stopAnimation();

    public abstract int getMaxHeight();

    public abstract View getHeaderView();

    public interface OnMoveListener {
        void onMove2(int moveDistance, boolean isComplete, boolean automatic);
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

}
