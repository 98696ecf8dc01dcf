/*
 * Drives the RepostConfig singleton through a server settings answer: parseSettings reads it and
 * reports whether anything changed, saveSettings writes the values to preferences, and a
 * SettingsListener broadcast reads them back. The tests then pin which item type and category the
 * impression policy bit mask lets isAllowed pass.
 */
package com.ss.android.digg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.basicapi.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepostConfigTest {

    @Test
    public void serverSettingsAreParsedSavedAndLoadedBackThroughTheListenerBroadcast() throws Exception {
        BaseApplication.application = RuntimeEnvironment.getApplication();
        RepostConfig config = RepostConfig.getInstance();
        JSONObject settings = new JSONObject("{\"repost_input_hint\":\"Say something\",\"impression_policy\":5,"
                + "\"motor_main_config\":{\"read_task_info\":{\"read_task_switch\":true,\"read_task_video_time\":60,"
                + "\"read_taks_tuwen_time\":20},\"weixin_share_configure\":{\"enable_micro_app_share_action\":true,"
                + "\"dcd_weixin_micro_app_id\":\"gh_1\"}}}");
        assertTrue(config.parseSettings(settings));
        assertFalse(config.parseSettings(settings)); // same answer again: nothing to save
        // Seconds become milliseconds: read_task_video_time 60 gives 60000 and
        // read_taks_tuwen_time 20 gives 20000.
        assertEquals(60000, config.getReadTaskVideoTime());
        assertEquals(20000, config.getReadTaskTuwenTime());

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("repost_test", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The test commits the editor itself so prefs hold the values the broadcast reads later.
        config.saveSettings(editor);
        editor.commit();
        // a later answer without the read task block leaves those values alone
        assertTrue(config.parseSettings(new JSONObject("{\"repost_input_hint\":\"x\"}")));
        assertEquals(60000, config.getReadTaskVideoTime());

        // The assertions below show the config reloads from prefs: the hint reads Say something
        // again although the answer just before set it to x.
        WeakListRegistry.createProxy(SettingsListener.class).loadSettings(prefs);
        assertEquals("Say something", config.getRepostInputHint());
        assertTrue(config.isReadTaskSwitch());
        assertEquals(60000, config.getReadTaskVideoTime());
        assertEquals(20000, config.getReadTaskTuwenTime());
        assertTrue(config.isMicroAppShareEnabled());
        assertEquals("gh_1", config.getWeixinMicroAppId());
        // policy 5 = bits 0x01 and 0x04
        assertTrue(config.isAllowed(1, "news"));
        assertFalse(config.isAllowed(1, "subject_cars"));
        assertTrue(config.isAllowed(2, "news"));
        assertFalse(config.isAllowed(3, "dongtai"));
        assertFalse(config.isAllowed(5, "news"));
        assertTrue(config.isAllowed(9, "news"));
    }

    @Test
    public void impressionPolicyZeroForbidsAndNegativeAllowsEverything() throws Exception {
        RepostConfig config = RepostConfig.getInstance();
        // Policy 0 sets no bit, so even type 9, allowed under policy 5, is refused.
        config.parseSettings(new JSONObject("{\"impression_policy\":0}"));
        assertFalse(config.isAllowed(9, "news"));
        // With no impression_policy key, type 5 of news passes though policy 5 refused it, so a
        // missing key does not keep the earlier policy.
        config.parseSettings(new JSONObject("{}"));
        assertTrue(config.isAllowed(5, "news"));
        config.parseSettings(new JSONObject("{\"impression_policy\":24}")); // 0x08 | 0x10
        // Under 24 type 3 passes for dongtai, unlike under 5, and type 4 is refused.
        assertTrue(config.isAllowed(3, "dongtai"));
        assertTrue(config.isAllowed(3, "news"));
        assertFalse(config.isAllowed(4, "news"));
    }
}
