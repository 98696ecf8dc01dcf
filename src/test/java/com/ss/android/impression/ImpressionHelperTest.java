/*
 * Checks ImpressionHelper, the singleton that hands out impression listeners and packs batched
 * impressions. One test parses a settings JSON through RepostConfig and expects getRecorder to
 * return a real ImpressionRecorder only for list types the policy admits. The other registers an
 * OnPackImpressionsListener and drives appendBatchImpressions from a second thread while pumping
 * the main looper. Both tests go through process-wide singletons, so the @After step puts the
 * policy back to an empty settings object.
 */
package com.ss.android.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Message;

import com.ss.android.db.DbHelper;
import com.ss.android.digg.RepostConfig;
import com.ss.android.model.ItemType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImpressionHelperTest {

    /**
     * Runs after every test because RepostConfig is shared by the whole process: parsing an empty
     * object brings back the no-policy case, where every list gets a recorder, as the end of the
     * first test shows.
     */
    @After
    public void allowAll() throws Exception {
        RepostConfig.getInstance().parseSettings(new JSONObject("{}"));
    }

    @Test
    public void impressionsAreTrackedOnlyForTheListsTheServerPolicyAllows() throws Exception {
        // policy 0x04: type 2 lists only
        RepostConfig.getInstance().parseSettings(new JSONObject("{\"impression_policy\":4}"));
        ImpressionHelper helper = ImpressionHelper.getInstance();

        // Type 1 falls outside the parsed policy and is expected to get a listener that is not an
        // ImpressionRecorder, while type 2 with a log extra gets a real recorder.
        ImpressionListener blocked = helper.getRecorder(1, "news", null);
        ImpressionListener allowed = helper.getRecorder(2, "video", "{\"ad\":1}");
        assertFalse(blocked instanceof ImpressionRecorder);
        assertTrue(allowed instanceof ImpressionRecorder);

        ImpressionItem card = new ImpressionItem();
        card.initialize(5, "42");
        // Both listeners receive the same resume, advance and pause sequence; the blocked one must
        // accept the calls without failing, and only the allowed recorder keeps the 400 ms span
        // measured on the shadow clock.
        blocked.resumeItem(card);
        allowed.resumeItem(card);
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        blocked.pauseItem(card);
        allowed.pauseItem(card);
        ImpressionRecorder recorder = (ImpressionRecorder) allowed;
        // The recorder keeps the type and log extra given to getRecorder, and collectJson(true)
        // yields one record whose duration equals the 400 ms advanced between resume and pause.
        assertEquals(2, recorder.type);
        assertEquals("{\"ad\":1}", recorder.logExtra);
        assertEquals(400, recorder.collectJson(true).getJSONObject(0).getLong("duration"));

        // Clearing the policy on the same helper instance is enough for it to grant a recorder to
        // the type 1 list it refused earlier.
        RepostConfig.getInstance().parseSettings(new JSONObject("{}"));
        assertTrue("no policy: everything is tracked", helper.getRecorder(1, "news", null) instanceof ImpressionRecorder);
    }

    /** An event logged before the first session (session id 0) packs nothing, and the next event's append still packs the impressions of its session. */
    @Test
    public void appendAfterAnEventWithoutSessionStillPacks() throws Exception {
        ImpressionHelper helper = ImpressionHelper.getInstance();
        List<Long> packedSessions = new ArrayList<>();
        // Records each session id the helper passes when it packs, so the list shows how many
        // packs ran and for which session.
        OnPackImpressionsListener listener = (sessionId, all) -> {
            packedSessions.add(sessionId);
            return null;
        };
        helper.addListener(listener);
        // A DbHelper that opens no database, has no table definitions and ignores its messages, so
        // the append can run without SQLite.
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication()) {
            @Override protected SQLiteDatabase openDatabase(Context context) { return null; }
            @Override protected DbHelper.TableDef<?> getTable(ItemType t) { return null; }
            @Override public void handleMsg(Message msg) { }
        };

        // Session 0 comes first and is expected to trigger no pack; the following append for
        // session 7 must trigger exactly one.
        appendOnLogThread(helper, 0L, db);
        appendOnLogThread(helper, 7L, db);

        assertEquals(1, packedSessions.size());
        assertEquals(7L, (long) packedSessions.get(0));
    }

    /** Appends as the log thread does, running the main looper (which packs) until the append returns. */
    private static void appendOnLogThread(ImpressionHelper helper, long sessionId, DbHelper db) throws Exception {
        // The append runs on its own thread so this thread stays free to idle the main looper,
        // where the packing runs, while the append waits.
        Thread logThread = new Thread(() -> helper.appendBatchImpressions(sessionId, "s", new JSONObject(), db));
        logThread.start();
        // Pumps the main looper every 10 ms for at most 3 s of wall-clock time; the loop ends
        // early once the thread has finished.
        long end = System.currentTimeMillis() + 3000;
        while (logThread.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted just before the thread exited, then join waits for the
        // thread before the caller checks the packed sessions.
        shadowOf(Looper.getMainLooper()).idle();
        logThread.join();
    }
}
