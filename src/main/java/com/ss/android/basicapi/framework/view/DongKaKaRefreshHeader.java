/*
 * Concrete refresh header that inflates a layout holding a DongKaKaPullLoadingView and a tip text,
 * then maps BaseRefreshHeader's hooks onto them. Pull offsets drive the animation frame, and the
 * pull and release states swap the tip text. Refreshing restores the initial text and starts the
 * animation, which stopAnimation clears once loading begins.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.swipetoloadlayout.LoadingView;
import com.ss.android.basicapi.ui.swipetoloadlayout.RefreshTrigger;

/**
 * 下拉刷新头
 */
public final class DongKaKaRefreshHeader extends BaseRefreshHeader implements RefreshTrigger, LoadingView {

    private DongKaKaPullLoadingView pullView;
    private TextView tipView;

    public DongKaKaRefreshHeader(Context context) {
        super(context);
    }

    @Override
    public final View getHeaderView() {
        // Runs from the superclass constructor, before this class's constructor body. The two
        // fields have no initialisers, so the values assigned here are kept.
        View rootView = View.inflate(getContext(), R.layout.vx,null);
        pullView = (DongKaKaPullLoadingView) rootView.findViewById(R.id.b13);
        tipView = (TextView) rootView.findViewById(R.id.b16);
        tipView.setText(R.string.v6);
        return rootView;
    }

    @Override
    public final int getMaxHeight() {
        return DongKaKaPullLoadingView.MAX_HEIGHT;
    }


    @Override
    protected final void onPrepared() {

    }

    @Override
    protected final void stopAnimation() {
        pullView.clearAnimation();
    }

    @Override
    protected final void showPullHint() {
        tipView.setText(R.string.v5);
    }

    @Override
    protected final void showReleaseHint() {
        tipView.setText(R.string.v4);
    }

    @Override
    protected final void showRefreshing() {
        tipView.setText(R.string.v6);
        pullView.startAnimation(null);
    }

    @Override
    protected final void updateProgress(int offset) {
        pullView.setMoveDistance(offset);
    }
}
