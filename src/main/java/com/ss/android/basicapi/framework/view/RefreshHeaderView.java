/*
 * Maps the pull-to-refresh callbacks of a swipe layout onto one centered loading view. The pull
 * distance drives its drawing, loading starts its animation, and reset, completion or hiding clear
 * the animation. The view is square at MAX_HEIGHT, and the header never shrinks below that height,
 * so the whole loading view always fits.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ss.android.basicapi.ui.swipetoloadlayout.LoadingView;
import com.ss.android.basicapi.ui.swipetoloadlayout.RefreshTrigger;

/**
 * The pull-to-refresh header of a SwipeToLoadLayout: an animation that follows the pull, loops
 * while refreshing and stops when done.
 */
public class RefreshHeaderView extends FrameLayout implements LoadingView, RefreshTrigger {
    private final DongKaKaPullLoadingView loadingView;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new DongKaKaPullLoadingView(context);
        addView(loadingView, new LayoutParams(DongKaKaPullLoadingView.MAX_HEIGHT, DongKaKaPullLoadingView.MAX_HEIGHT,
                Gravity.CENTER));
        setMinimumHeight(DongKaKaPullLoadingView.MAX_HEIGHT);
    }

    @Override
    public void onReset() {
        loadingView.clearAnimation();
        // Reset also zeroes the distance, so the next pull starts its drawing from the beginning.
        loadingView.setMoveDistance(0);
    }

    @Override
    public void onPull(int distance, boolean fromRefresh, boolean swipingToHoldTarget) {
        // The distance is passed through as given, whether the pull comes from the user or from a
        // running refresh.
        loadingView.setMoveDistance(distance);
    }

    @Override
    public void onLoading() {
        loadingView.startAnimation(null);
    }

    @Override
    public void onRefreshTrigger() {
    }

    @Override
    public void onComplete() {
        // Completion only clears the animation; the distance stays until onReset or the next pull.
        loadingView.clearAnimation();
    }

    @Override
    public void onHide() {
        loadingView.clearAnimation();
    }
}
