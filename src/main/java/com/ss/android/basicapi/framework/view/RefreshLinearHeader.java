/*
 * Concrete refresh header that inflates a layout holding a pull animation view and a tip text, and
 * maps each base state to a tip string: less, greater, or refreshing. The pull view follows the
 * move distance and is animated only from onRefreshing. The switching threshold is the pull view's
 * MAX_HEIGHT.
 */
package com.ss.android.basicapi.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeRefreshTrigger;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeTrigger;
import com.ss.android.globalcard.R;

public class RefreshLinearHeader extends RefreshHeader implements SwipeRefreshTrigger, SwipeTrigger {
    private DongKaKaPullLoadingView pullLoadingView;
    private TextView tipText;

    public RefreshLinearHeader(Context context) {
        super(context);
        initHeadView();
    }

    private void initHeadView() {
    }

    @Override
    public View getHeaderView() {
        // This is called from the base constructor, so both view fields are assigned before this
        // class's constructor body runs; they have no initializers, so the values are kept.
        View headerView = View.inflate(getContext(), R.layout.refresh_view, null);
        pullLoadingView = (DongKaKaPullLoadingView) headerView.findViewById(R.id.pull_to_refresh_image);
        tipText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        tipText.setText(R.string.refresh_header_refreshing);
        return headerView;
    }

    @Override
    public int getMaxHeight() {
        return DongKaKaPullLoadingView.MAX_HEIGHT;
    }

    @Override
    protected void setMoveDistance(int distange) {
        pullLoadingView.setMoveDistance(distange);
    }

    @Override
    protected void stopAnimation() {
        // Called on release; clears any animation still attached to the pull view.
        pullLoadingView.clearAnimation();
    }

    @Override
    protected void showLessState() {
        tipText.setText(R.string.refresh_header_less);
    }

    @Override
    protected void showGreaterState() {
        tipText.setText(R.string.refresh_header_gt);
    }

    @Override
    protected void resetState() {
    }

    @Override
    protected void onRefreshing() {
        tipText.setText(R.string.refresh_header_refreshing);
        pullLoadingView.startAnimation(null);
    }

}
