/*
 * Frame-layout header that the refresh layout drives through the RefreshTrigger and LoadingView
 * callbacks; it turns those callbacks into hint, progress and animation hooks for subclasses. The
 * constructor installs getHeaderView's result, so that method runs before any subclass constructor
 * body. The cycle is: onReset sets status to -1, onPull switches between the PULL and RELEASE
 * hints, onRefreshTrigger moves to IDLE and shows refreshing, and onLoading and onHide set and
 * clear released.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.basicapi.ui.swipetoloadlayout.LoadingView;
import com.ss.android.basicapi.ui.swipetoloadlayout.RefreshTrigger;

/**
 * 描述：SwipeToLoadLayout 的 HeaderView
 */
public abstract class BaseRefreshHeader extends FrameLayout implements RefreshTrigger, LoadingView {

    // 刷新状态
    private boolean released;
    /**
     * Starts as IDLE, so onPull shows no hint until onReset sets -1. Because -1 matches neither
     * PULL nor RELEASE, the first onPull after a reset always shows a hint.
     */
    private int status = IDLE;
    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int IDLE = 2;
    private OnMoveListener moveListener;
    
    public BaseRefreshHeader(Context context) {
        super(context);
        View headView = getHeaderView();
        if (headView != null) {
            setHeadView(headView);
        }
    }

    public abstract View getHeaderView();
    
    public interface OnMoveListener{
        void onMove();
    }
    public int getStatus(){
        return status;
    }
    
    public void setHeadView(@NonNull View view){
        removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        addView(view,layoutParams);
    }

    @Override
    public final void onReset() {
        Log.d("RefreshLinearHeader", "onPrepare: ");
        status = -1;
        onPrepared();
    }

    @Override
    public final void onPull(int offset, boolean isComplete, boolean released) {
        // Hints change only on a transition. With a max height of 60 px, an offset of 59 shows the
        // pull hint and 60 shows the release hint. Progress and the move listener still update on
        // every call, even while released or IDLE.
        if (!this.released && status != IDLE) {
            int newStatus = offset >= getMaxHeight() ? RELEASE : PULL;
            if (status != newStatus) {
                status = newStatus;
                if (status == PULL) {
                    showPullHint();
                } else if (status == RELEASE) {
                    showReleaseHint();
                }
            }
        }
        updateProgress(offset);
        if(moveListener != null){
            moveListener.onMove();
        }
    }

    @Override
    public final void onLoading() {
        Log.d("RefreshLinearHeader", "onRelease: ");
        released = true;
        stopAnimation();
    }

    @Override
    public final void onComplete() {
        Log.d("RefreshLinearHeader", "onComplete: ");
    }

    @Override
    public final void onHide() {
        Log.d("RefreshLinearHeader", "onReset: ");
        released = false;
    }

    @Override
    public final void onRefreshTrigger() {
        Log.d("RefreshLinearHeader", "onRefresh: ");
        status = IDLE;
        showRefreshing();
    }

    protected abstract void onPrepared();

    protected abstract void stopAnimation();

    protected abstract void updateProgress(int offset);

    protected abstract void showPullHint();

    protected abstract void showReleaseHint();

    protected abstract void showRefreshing();

    public abstract int getMaxHeight();

    public void setOnMoveListener(OnMoveListener moveListener){
        this.moveListener = moveListener;
    }


}
