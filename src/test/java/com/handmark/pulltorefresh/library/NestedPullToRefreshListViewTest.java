/*
 * Drives a NestedPullToRefreshListView with synthetic touch events and checks that it calls
 * onCompeteLose when its CompeteListener reports that the parent is not at its bottom.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.basicapi.ui.view.CompeteListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nested list gives a gesture up to its competing parent. */
@RunWith(RobolectricTestRunner.class)
public class NestedPullToRefreshListViewTest {

    @Test
    public void aDragWhileTheParentIsNotAtItsBottomIsGivenUp() {
        NestedPullToRefreshListView list = new NestedPullToRefreshListView(RuntimeEnvironment.application);
        final boolean[] lost = new boolean[1];
        list.setCompeteListener(new CompeteListener() {
            // The parent never reports being at its bottom, which is the condition under test;
            // onCompeteLose only records that it was called.
            @Override public boolean isOnBottom() { return false; }
            @Override public void onScrollFinish(int result) { }
            @Override public void onSlideHorizontal() { }
            @Override public void onCompeteLose() { lost[0] = true; }
        });
        // An exact 400x800 size and layout, so touches at x=200 land inside the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        long now = SystemClock.uptimeMillis();
        // Down at y=400, then moves to y=300 and y=200: an upward drag of 200 px over 40 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 200, 200, 0));
        assertTrue(lost[0]);
    }
}
