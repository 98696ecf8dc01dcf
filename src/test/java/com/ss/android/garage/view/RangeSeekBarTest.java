/*
 * Drives RangeSeekBar with synthetic touches on a layout 1000 pixels wide and checks the label and
 * source its listener receives. The price stops are 0, 10, 20 and 30. A source is "low,high", with
 * −1 as the high value when there is no upper bound. Each tap is a down and an up at the same
 * point, with the bar drawn after each event.
 */
package com.ss.android.garage.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The price slider tells its listener the range the user picks. */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void tappingPastTheTrackEndReportsTheTopStopWithNoUpperBound() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.application, null);
        bar.setPriceList(Arrays.asList(0, 10, 20, 30));
        // A one-element array lets the lambda store the last report.
        final String[] reported = new String[1];
        bar.setOnRangeChangedListener((label, source) -> reported[0] = label + " " + source);
        // Exactly 1000 pixels wide, with the height left unspecified so the bar chooses its own.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, bar.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // the track's middle line: the thumbs are 24dp high, the track 5dp, at the bottom
        int y = bar.getMeasuredHeight() - 12;

        // first the lowest segment, so that the right thumb leaves the track end
        tap(bar, 100, y, canvas);
        // x = 100 falls in the first segment, so the report is 10万以下 with source 0,10.
        assertEquals("10万以下 0,10", reported[0]);

        // then the slack past the track's end, left of where the right thumb parks
        reported[0] = null;
        tap(bar, 978, y, canvas);
        // x = 978 lies past the last stop, so the report is 30万以上 with source 30,-1, meaning no
        // upper bound.
        assertEquals("30万以上 30,-1", reported[0]);
    }

    /**
     * The up event comes 50 ms after the down at the same point. Both events are recycled after
     * use.
     */
    private static void tap(RangeSeekBar bar, int x, int y, Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        bar.onTouchEvent(down);
        bar.draw(canvas);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        bar.onTouchEvent(up);
        bar.draw(canvas);
        down.recycle();
        up.recycle();
    }
}
