/*
 * Text footer that shows a fixed label for each LoadingView step and for the load-more trigger;
 * its onHide does nothing.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

import android.content.Context;
import android.widget.TextView;

public final class LoadingTextView extends TextView implements LoadMoreTrigger, LoadingView {

    public LoadingTextView(Context context) {
        super(context);
    }

    @Override
    public final void onReset() {
        setText("加载更多");
    }

    @Override
    public final void onPull(int distance, boolean fromRefresh, boolean swipingToHoldTarget) {
        // The text changes only when distance is below -300. Any pull from -300 upward keeps the
        // current text, and nothing restores it until another step runs.
        if (distance < -300) {
            setText("松手刷新");
        }
    }

    @Override
    public final void onLoading() {
        setText("加载数据");
    }

    @Override
    public final void onComplete() {
        setText("加载完成");
    }

    @Override
    public final void onLoadMoreTrigger() {
        setText("加载更多");
    }

    @Override
    public final void onHide() {
    }
}
