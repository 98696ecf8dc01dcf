/*
 * Checks that an SSHorizonViewpager with scrolling turned off does not take over a sideways drag.
 * The test feeds a down event and then a move event to onInterceptTouchEvent and expects the move
 * not to be intercepted.
 */
package com.ss.android.basicapi.ui.view;

import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SSHorizonViewpagerTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A pager whose scrolling is off leaves a horizontal drag to its children. */
    @Test
    public void aPagerThatCannotScrollLeavesAHorizontalDragToItsChildren() {
        SSHorizonViewpager pager = new SSHorizonViewpager(RuntimeEnvironment.getApplication());
        pager.setCanScroll(false);
        long now = SystemClock.uptimeMillis();

        // The result of the down event is ignored; it only starts the gesture that the 100-pixel
        // move to the right continues.
        pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));

        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 100, 0)));
    }
}
