/*
 * RelativeTimeFormatter turns times into feed labels. formatTimeString takes seconds as a string,
 * formatRelativeTime takes milliseconds, formatMonthDay takes seconds, and formatDuration turns
 * seconds into minutes and seconds. The tests measure offsets from the real clock, with margins of
 * seconds so the time that passes between reading the clock and the call cannot push a case over a
 * boundary.
 */
package com.ss.android.globalcard.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {

    private static final long MINUTE = 60_000L;

    @Test
    public void feedTimestampsInSecondsShowHowLongAgo() {
        long nowSeconds = System.currentTimeMillis() / 1000;

        // 20 s ago reads as "刚刚". 150 s is 2.5 minutes and gives "2分钟前", so minutes are rounded
        // down. 3 h 100 s gives "3小时前".
        assertEquals("刚刚", RelativeTimeFormatter.formatTimeString(String.valueOf(nowSeconds - 20)));
        assertEquals("2分钟前", RelativeTimeFormatter.formatTimeString(String.valueOf(nowSeconds - 150)));
        assertEquals("3小时前", RelativeTimeFormatter.formatTimeString(String.valueOf(nowSeconds - 3 * 3600 - 100)));
        // Text that cannot be parsed and a time an hour ahead both give "刚刚".
        assertEquals("unparsable falls back to now", "刚刚", RelativeTimeFormatter.formatTimeString("abc"));
        assertEquals("future time", "刚刚", RelativeTimeFormatter.formatTimeString(String.valueOf(nowSeconds + 3600)));
    }

    @Test
    public void olderTimesShowDatesAndBoundariesFallOnTheRightSide() {
        long now = System.currentTimeMillis();
        // 59 min 59 s ago gives 59 minutes, and 60 min 1 s ago gives 1 hour, so exactly 60 minutes
        // is where hours begin. 23 h 59 min still gives 23 hours.
        assertEquals("59分钟前", RelativeTimeFormatter.formatRelativeTime(now - 60 * MINUTE + 1000));
        assertEquals("1小时前", RelativeTimeFormatter.formatRelativeTime(now - 60 * MINUTE - 1000));
        assertEquals("23小时前", RelativeTimeFormatter.formatRelativeTime(now - 24 * 60 * MINUTE + 60_000));

        Calendar old = Calendar.getInstance();
        // A date two years back, 5 March, gets year, month and day in full. formatMonthDay drops
        // the year, and the month and day are not zero-padded.
        old.add(Calendar.YEAR, -2);
        old.set(Calendar.MONTH, Calendar.MARCH);
        old.set(Calendar.DAY_OF_MONTH, 5);
        assertEquals(old.get(Calendar.YEAR) + "年3月5日", RelativeTimeFormatter.formatRelativeTime(old.getTimeInMillis()));
        assertEquals("3月5日", RelativeTimeFormatter.formatMonthDay(old.getTimeInMillis() / 1000));
    }

    @Test
    public void videoDurationsAreMinutesAndSeconds() {
        // 125 s gives "02:05", and both fields are padded to two digits. 3661 s gives "61:01":
        // minutes keep counting past 59 and are never folded into hours.
        assertEquals("02:05", RelativeTimeFormatter.formatDuration(125));
        assertEquals("00:00", RelativeTimeFormatter.formatDuration(0));
        assertEquals("61:01", RelativeTimeFormatter.formatDuration(3661));
    }
}
