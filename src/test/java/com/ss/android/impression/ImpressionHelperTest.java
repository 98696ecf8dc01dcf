package com.ss.android.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.digg.RepostConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImpressionHelperTest {

    @After
    public void allowAll() throws Exception {
        RepostConfig.getInstance().parseSettings(new JSONObject("{}"));
    }

    @Test
    public void impressionsAreTrackedOnlyForTheListsTheServerPolicyAllows() throws Exception {
        // policy 0x04: type 2 lists only
        RepostConfig.getInstance().parseSettings(new JSONObject("{\"impression_policy\":4}"));
        ImpressionHelper helper = ImpressionHelper.getInstance();

        ImpressionListener blocked = helper.getRecorder(1, "news", null);
        ImpressionListener allowed = helper.getRecorder(2, "video", "{\"ad\":1}");
        assertFalse(blocked instanceof ImpressionRecorder);
        assertTrue(allowed instanceof ImpressionRecorder);

        ImpressionItem card = new ImpressionItem();
        card.initialize(5, "42");
        blocked.resumeItem(card);
        allowed.resumeItem(card);
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        blocked.pauseItem(card);
        allowed.pauseItem(card);
        ImpressionRecorder recorder = (ImpressionRecorder) allowed;
        assertEquals(2, recorder.type);
        assertEquals("{\"ad\":1}", recorder.logExtra);
        assertEquals(400, recorder.collectJson(true).getJSONObject(0).getLong("duration"));

        RepostConfig.getInstance().parseSettings(new JSONObject("{}"));
        assertTrue("no policy: everything is tracked", helper.getRecorder(1, "news", null) instanceof ImpressionRecorder);
    }
}
