/*
 * A TextView that acts as a load-more footer and changes its text as each swipe callback arrives.
 * It shows a load prompt on prepare and on onLoadMore, a release hint once the move offset goes
 * below -300, a loading text on release and a finished text on complete. onReset leaves the text
 * as it is.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class Footer extends TextView implements SwipeLoadMoreTrigger, SwipeTrigger {

    public Footer(Context context) {
        super(context);
    }

    public Footer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Footer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPrepare() {
        setText("加载更多");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Offsets of -300 or more change nothing, and once the release hint is set, no move
        // switches it back.
        if (y < -300) {
            setText("松手刷新");
        }
    }

    @Override
    public void onLoadMore() {
        setText("加载更多");
    }

    @Override
    public void onRelease() {
        setText("加载数据");
    }

    @Override
    public void onComplete() {
        setText("加载完成");
    }

    @Override
    public void onReset() {

    }
}
