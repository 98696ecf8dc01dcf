/*
 * Lets the pull-to-refresh list share touch gestures with an outer scroller once a CompeteListener
 * is set; with none, touches go straight to the base view. Each event is fed to a
 * MotionEventHelper. The list gives a gesture up in two cases: when the listener is not at bottom
 * and the helper reports movement, or when the listener is at bottom, the list is at its top and
 * the helper reports direction 2. Giving up calls onCompeteLose, sets competeLost and sends
 * ACTION_CANCEL down. Finished smooth scrolls are passed to the listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.basicapi.ui.view.CompeteListener;
import com.ss.android.basicapi.ui.indicator.MotionEventHelper;

public class NestedPullToRefreshListView extends PullToRefreshListView {

    private static final String TAG = "NestedPullToRefreshListView";
    private MotionEventHelper motionEventHelper;
    private boolean competeLost;
    private CompeteListener competeListener;

    /**
     * No children counts as top. Otherwise the loop keeps the last child that is not a
     * LoadingLayout, and the list is at top only when adapter position 0 is first visible and that
     * child's top is 0.
     */
    private boolean isListAtTop() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return true;
        }

        View firstVisibleChild = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (!(child instanceof LoadingLayout)) {
                firstVisibleChild = child;
            }
        }
        int firstVisiblePosition = getRefreshableView().getFirstVisiblePosition();;
        return (firstVisiblePosition == 0) && (firstVisibleChild.getTop() == 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (competeListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        motionEventHelper.dispatch(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts uncontested; once lost, the rest of that gesture returns
            // false until the next ACTION_DOWN.
            competeLost = false;
        }
        if (competeLost) {
            return false;
        }
        if (!competeListener.isOnBottom()) {
            if (motionEventHelper.isMove()) {
                competeListener.onCompeteLose();
                competeLost = true;
                ev.setAction(MotionEvent.ACTION_CANCEL);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Consumes moves the helper does not yet count as movement, so the list neither
                // scrolls nor pulls before the contest is decided.
                return true;
            }
        } else {
            if (isListAtTop() && (motionEventHelper.direction() == 2)) {
                // bottom -> counter up refresh
                competeListener.onCompeteLose();
                competeLost = true;
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setCompeteListener(CompeteListener competeListener) {
        this.competeListener = competeListener;
    }

    @Override
    protected void onSmoothScrollFinished(int state) {
        if (this.competeListener != null) {
            this.competeListener.onScrollFinish(state);
        }
    }

    protected NestedPullToRefreshListView(Context context) {
        super(context);
        motionEventHelper = new MotionEventHelper(context);
    }
}
