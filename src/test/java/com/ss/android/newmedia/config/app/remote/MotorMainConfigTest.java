/*
 * Tests the MotorMainConfig singleton. parseSettings reads the motor_main_config object, whose
 * forbid_share_channel value is a JSON array stored as a string. showForbidShareTips returns true
 * and shows a toast when the channel is in that list. saveSettings and loadSettings store the
 * parsed state in SharedPreferences and read it back. The instance is shared by both tests, so
 * each test parses its own settings before checking anything.
 */
package com.ss.android.newmedia.config.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.basicapi.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MotorMainConfigTest {

    @Before
    public void app() {
        // Set before each test so any code that reads BaseApplication.application gets the
        // Robolectric application.
        BaseApplication.application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void forbiddenShareChannelShowsItsTipAndBlocksTheShare() throws Exception {
        MotorMainConfig config = MotorMainConfig.getInstance();
        // Returns false when the motor_main_config key is missing, and true once the key is
        // parsed.
        assertFalse(config.parseSettings(new JSONObject("{}")));
        assertTrue(config.parseSettings(new JSONObject("{\"motor_main_config\":{\"forbid_share_channel\":"
                + "\"[{\\\"channel\\\":\\\"weixin\\\",\\\"tips\\\":\\\"Not now\\\",\\\"down_load_tips\\\":\\\"Download first\\\"},"
                + "{\\\"channel\\\":\\\"qq\\\",\\\"tips\\\":\\\"No QQ\\\"}]\",\"push_notify_channel\":\"p1\","
                + "\"motor_use_large_size_image\":true,\"show_image\":false}}")));

        assertTrue(config.showForbidShareTips("weixin", 0));
        assertEquals("Not now", ShadowToast.getTextOfLatestToast());
        // A second argument of 1001 selects the download tip when the channel has one. With 0, the
        // plain tip is shown.
        assertTrue(config.showForbidShareTips("weixin", 1001));
        assertEquals("Download first", ShadowToast.getTextOfLatestToast());
        assertTrue(config.showForbidShareTips("qq", 1001)); // no download tip: the plain one
        assertEquals("No QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(config.showForbidShareTips("weibo", 0));
        // Neither an unlisted channel nor an empty name is blocked, and neither shows a toast.
        assertFalse(config.showForbidShareTips("", 0));
        assertTrue(config.isUseLargeSizeImage());
        assertFalse(config.shouldShowSplash());

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        config.saveSettings(editor);
        editor.commit();
        // Parsing an empty object clears the forbidden list, so the true result after loadSettings
        // can only come from the stored preferences.
        config.parseSettings(new JSONObject("{\"motor_main_config\":{}}"));
        assertFalse(config.showForbidShareTips("weixin", 0));
        config.loadSettings(prefs);
        assertTrue(config.showForbidShareTips("qq", 0));
        assertEquals("p1", config.getPushNotifyChannel());
        assertTrue(config.isUseLargeSizeImage());
        assertFalse(config.shouldShowSplash());
    }

    @Test
    public void brokenChannelListBlocksNothing() throws Exception {
        MotorMainConfig config = MotorMainConfig.getInstance();
        // The string is not valid JSON, so the forbidden list ends up empty instead of the parse
        // failing.
        config.parseSettings(new JSONObject("{\"motor_main_config\":{\"forbid_share_channel\":\"not json\"}}"));
        // Clears toasts left by the other test, so the null check below only sees this test's
        // toasts.
        ShadowToast.reset();
        assertFalse(config.showForbidShareTips("weixin", 0));
        assertNull(ShadowToast.getLatestToast());
    }
}
