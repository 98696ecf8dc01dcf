/*
 * Section-list version of the nested pull-to-refresh list. It shares touch gestures with an outer
 * scroller through a CompeteListener, using the same dispatch rules, and it can also take a
 * GestureCallback, which it wraps in a CompeteListener. Every constructor builds the
 * MotionEventHelper, and dispatchTouchEvent feeds each event to it once a listener is set. When
 * the list gives a gesture up, it calls onCompeteLose and turns the event into ACTION_CANCEL so
 * the base view ends its own handling. It then ignores the rest of that gesture until the next
 * ACTION_DOWN.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.view.CompeteListener;
import com.ss.android.basicapi.ui.indicator.MotionEventHelper;

public class NestedPullToRefreshSectionListView extends PullToRefreshSectionListView {

    private static final String TAG = "NestedPullToRefreshSectionListView";
    private MotionEventHelper motionEventHelper;
    private boolean competeLost;
    private CompeteListener competeListener;

    public NestedPullToRefreshSectionListView(Context context) {
        super(context);
        initMotionEventHelper();
    }

    public NestedPullToRefreshSectionListView(Context context, AttributeSet attrs){
        super(context, attrs);
        initMotionEventHelper();
    }

    public NestedPullToRefreshSectionListView(Context context, Mode mode){
        super(context, mode);
        initMotionEventHelper();
    }

    public NestedPullToRefreshSectionListView(Context context, Mode mode, AnimationStyle style){
        super(context, mode, style);
        initMotionEventHelper();
    }

    /**
     * Called by each constructor after super, with the view's own context, so the helper exists
     * before any touch reaches dispatchTouchEvent.
     */
    private void initMotionEventHelper() {
        motionEventHelper = new MotionEventHelper(getContext());
    }

    /**
     * No children counts as top. Otherwise the loop keeps the last child that is not a
     * LoadingLayout, and the list is at top only when adapter position 0 is first visible and that
     * child's top edge is 0.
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
        // Without a listener the helper is not fed and no contest runs.
        if (competeListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        motionEventHelper.dispatch(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            competeLost = false;
        }
        // Returning false reports the event as unhandled, so nothing reaches the base view for the
        // rest of a lost gesture.
        if (competeLost) {
            return false;
        }
        if (!competeListener.isOnBottom()) {
            if (motionEventHelper.isMove()) {
                competeListener.onCompeteLose();
                competeLost = true;
                // The cancel lets the base view end the gesture it was handling, while the outer
                // side has just been told it won.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE){
                // Moves not yet counted as movement are consumed without reaching the base view,
                // so the list does not scroll or pull meanwhile.
                return true;
            }
        } else {
            // Here the listener is at bottom, and the list gives up only while its content is at
            // the top and the helper reports direction 2.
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

    /**
     * The same competition told through a GestureCallback, as the nested web view takes it: the
     * list gives the gesture up while the callback cannot swipe (canSwipe plays isOnBottom), and
     * onSwipe is told when it does (onCompeteLose).
     */
    public void setCompeteListener(final GestureCallback callback) {
        // A null callback clears the listener, so touches go straight to the base view again.
        if (callback == null) {
            this.competeListener = null;
            return;
        }
        // Only isOnBottom and onCompeteLose map onto the callback; scroll-finish and
        // horizontal-slide events are dropped.
        this.competeListener = new CompeteListener() {
            @Override
            public boolean isOnBottom() {
                return callback.canSwipe();
            }

            @Override
            public void onScrollFinish(int result) {
            }

            @Override
            public void onSlideHorizontal() {
            }

            @Override
            public void onCompeteLose() {
                callback.onSwipe();
            }
        };
    }

    @Override
    protected void onSmoothScrollFinished(int state) {
        // Finished smooth scrolls are passed on only when a listener is set.
        if (this.competeListener != null) {
            this.competeListener.onScrollFinish(state);
        }
    }
}
