/*
 * Exercises ImpressionRecorder directly: each test builds a recorder, resumes and pauses
 * ImpressionItem objects while advancing the Robolectric shadow clock, and reads the outcome back
 * through collectJson. The tests pin down how visible spans sum into duration and max_duration,
 * how repeated resumes and pauses are absorbed, how an ImpressionSource gates resuming but not
 * pausing, and how recordItem writes one record with extra keys. collectJson(true) empties the
 * recorder, while collectJson(false) leaves its records in place for a later call.
 */
package com.ss.android.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImpressionRecorderTest {

    /**
     * Builds an item through initialize, which also sets impressionId from the type and id, as the
     * second test checks.
     */
    private static ImpressionItem item(int type, String id) {
        ImpressionItem item = new ImpressionItem();
        item.initialize(type, id);
        return item;
    }

    /**
     * Fails unless exactly one record was collected, then returns that record so callers can read
     * its fields.
     */
    private static JSONObject only(JSONArray json) throws Exception {
        assertEquals(1, json.length());
        return json.getJSONObject(0);
    }

    @Test
    public void visibleTimeIsSummedOverSpansAndReportedOnce() throws Exception {
        ImpressionRecorder recorder = new ImpressionRecorder(1, "feed", null);
        ImpressionItem card = item(5, "42");
        card.rank = 3;

        // Two visible spans of 300 ms and 500 ms give duration 800 and max_duration 500; the
        // repeated pause between them is expected to add nothing.
        recorder.resumeItem(card);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        recorder.pauseItem(card);
        recorder.pauseItem(card); // a second pause adds nothing
        recorder.resumeItem(card);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        recorder.pauseItem(card);

        // The time field is compared with wall-clock seconds within a 2-second tolerance, so it is
        // expected in seconds; milliseconds would miss by far more.
        JSONObject record = only(recorder.collectJson(true));
        assertEquals("42", record.getString("id"));
        assertEquals(5, record.getInt("type"));
        assertEquals(800, record.getLong("duration"));
        assertEquals(500, record.getLong("max_duration"));
        assertEquals(3, record.getInt("rank"));
        assertFalse(record.getBoolean("is_top"));
        assertTrue(Math.abs(record.getLong("time") - System.currentTimeMillis() / 1000) <= 2);

        assertEquals("purged records are not sent again", 0, recorder.collectJson(true).length());
    }

    @Test
    public void repeatResumeKeepsStartSingleSpanHasNoMaxAndTypesStaySeparate() throws Exception {
        ImpressionRecorder recorder = new ImpressionRecorder(1, "feed", null);
        ImpressionItem card = item(5, "42");
        ImpressionItem sameIdOtherType = item(6, "42");
        // For type 5 the impressionId joins type and id with an underscore, while type 36 keeps
        // the bare id; the joined form is why the same id under types 5 and 6 yields two records
        // below.
        assertEquals("5_42", card.impressionId);
        ImpressionItem local = item(36, "42");
        assertEquals("42", local.impressionId);

        // Resume at 0 ms, resume again at 400 ms, pause at 600 ms: the kept start makes the span
        // 600 ms, where a restarted one would have given 200.
        recorder.resumeItem(card);
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        recorder.resumeItem(card); // within a second: start kept
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        recorder.pauseItem(card);
        recorder.resumeItem(sameIdOtherType);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        recorder.pauseItem(sameIdOtherType);

        // Each item had a single span, so no record carries max_duration; the loop picks the
        // expected duration by type because the order of the two records is not asserted.
        JSONArray json = recorder.collectJson(false);
        assertEquals(2, json.length());
        for (int i = 0; i < json.length(); i++) {
            JSONObject record = json.getJSONObject(i);
            long expected = record.getInt("type") == 5 ? 600 : 100;
            assertEquals(expected, record.getLong("duration"));
            assertFalse(record.has("max_duration"));
        }
        assertEquals("not purged", 2, recorder.collectJson(false).length());
    }

    @Test
    public void sourceResumeSkipsDisabledSourceAndItemsButPauseAlwaysCloses() throws Exception {
        final ImpressionItem shown = item(5, "1");
        final ImpressionItem hidden = item(5, "2");
        // One-element arrays let the anonymous source and the change callback change state that
        // the test reads after each call.
        final boolean[] enabled = {false};
        final int[] changes = {0};
        ImpressionSource source = new ImpressionSource() {
            @Override public boolean isEnabled() { return enabled[0]; }
            // The hidden item is refused by identity, so only the shown item can be resumed while
            // the source is enabled.
            @Override public boolean isItemEnabled(int position, ImpressionItem item) { return item != hidden; }
            @Override public List<ImpressionItem> getVisibleItems() { return Arrays.asList(shown, hidden); }
        };
        // The callback counts changes: it stays at 0 after a resume with the source disabled and
        // reaches 1 after the enabled resume.
        ImpressionRecorder recorder = new ImpressionRecorder("subject", () -> changes[0]++);

        recorder.resumeItems(source);
        assertFalse(shown.isResumed());
        assertEquals(0, changes[0]);

        enabled[0] = true;
        recorder.resumeItems(source);
        assertTrue(shown.isResumed());
        assertFalse(hidden.isResumed());
        assertEquals(1, changes[0]);

        // The source is disabled again before pausing, yet pauseItems still closes the shown
        // item's span and yields one 250 ms record; the never-resumed hidden item adds none.
        enabled[0] = false;
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        recorder.pauseItems(source);
        assertFalse(shown.isResumed());

        JSONObject record = only(recorder.collectJson(true));
        assertEquals("1", record.getString("id"));
        assertEquals(250, record.getLong("duration"));
    }

    @Test
    public void recordItemKeepsFirstValuesAndWritesExtraKeys() throws Exception {
        ImpressionRecorder recorder = new ImpressionRecorder(1, "feed", null);
        // The second call with the same first argument but another id and extras is expected to be
        // ignored: the single record keeps id 99, group_id 7 and cell_type 2, and its type 1 comes
        // from the recorder.
        recorder.recordItem("news", "99", "group_id", 7L, "cell_type", 2);
        recorder.recordItem("news", "100", "group_id", 8L, null, 0);
        SystemClock.elapsedRealtime();

        JSONObject record = only(recorder.collectJson(true));
        assertEquals("99", record.getString("id"));
        assertEquals(1, record.getInt("type"));
        assertEquals(7L, record.getLong("group_id"));
        assertEquals(2, record.getInt("cell_type"));
        // recordItem opens no visible span, so its record has no duration field.
        assertFalse(record.has("duration"));
    }
}
