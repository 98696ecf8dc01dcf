/*
 * Checks that applying server default settings through CloudSettingsReceiver changes only the keys
 * those defaults name. The test writes two user values into the CloudUploadSettings instance,
 * applies a config whose defaults carry only comment_mode, and reads all three values back.
 */
package com.ss.android.auto.config.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.auto.config.model.ConfigSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudSettingsReceiverTest {

    /** Server defaults that leave out a key keep the user's own setting for it. */
    @Test
    public void absentDefaultKeepsTheUsersSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudUploadSettings settings = CloudUploadSettings.getInstance(app);
        settings.setValue(settings.fontSize, 2);
        settings.setValue(settings.showAbstract, true);
        ConfigSettings config = new ConfigSettings();
        // The defaults name only comment_mode and leave font size and abstract display out.
        config.defaultSettings = new JSONObject("{\"comment_mode\":1}");

        new CloudSettingsReceiver(app).apply(config);

        // comment_mode is expected to land in listCommentMode, while the other two keep the values
        // set above.
        assertEquals(1, (int) settings.listCommentMode.getValue());
        assertEquals(2, (int) settings.fontSize.getValue());
        assertTrue(settings.showAbstract.getValue());
    }
}
