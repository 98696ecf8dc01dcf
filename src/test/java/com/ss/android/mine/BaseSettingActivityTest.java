/*
 * Opens BaseSettingActivity under the test application and checks what it draws with the
 * TestScreens helpers. One test puts a 4,096-byte file in the app's external image cache folder
 * and follows the shown size from 4.00KB to 0B across a confirmed clear. The other stores a
 * signed-in user, answers the user info request through TestServer and checks the bind phone row.
 * The @After step uninstalls the answering server and ends the image pipeline after each test.
 */
package com.ss.android.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class BaseSettingActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Settings show the measured size of the image cache, and 0B once a confirmed clear has emptied it; the cache item and its size are drawn, and the rows below the window scroll into view. */
    @Test
    public void confirmedClearCacheEmptiesTheImageCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file lies in hashedimages under the app's own cache folder on the mounted storage;
        // its 4,096 bytes are expected to show as 4.00KB.
        File cached = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/cache/hashedimages/ab12.dat");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();

        // settle is given the condition to wait for, and the assertion after it fails if the size
        // text was never drawn.
        TestScreens.settle(() -> TestScreens.drawn(settings, "4.00KB"));
        assertTrue(TestScreens.drawn(settings, "4.00KB"));
        assertTrue(TestScreens.drawn(settings.findViewById(R.id.clear_cache_item)));
        View fontSize = settings.findViewById(R.id.font_size_item);
        // The font size row lies below the window, so it is scrolled to with an immediate request
        // before its drawing is checked.
        fontSize.requestRectangleOnScreen(new Rect(0, 0, fontSize.getWidth(), fontSize.getHeight()), true);
        assertTrue(TestScreens.drawn(fontSize));
        settings.findViewById(R.id.clear_cache_item).performClick();
        // The clear runs only after the dialog's positive button is tapped; idleUntil then waits
        // until the file is gone before the size is checked again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idleUntil(() -> !cached.exists());

        assertFalse(cached.exists());
        TestScreens.settle();
        assertTrue(TestScreens.drawn(settings, "0B"));
    }

    /** Signed in with a bound phone, the bind row shows the number alone (no arrow) and no 绑定 is drawn under it. */
    @Test
    public void boundPhoneRowShowsTheNumber() {
        // is_login and user_id in the spipe_setting preferences let SpipeData load a signed-in
        // user, and the server answer then supplies the bound number.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true).putLong("user_id", 31L).commit();
        SpipeData.getInstance().loadSettings(RuntimeEnvironment.getApplication());
        new TestServer().answer("/2/user/info/", "{\"message\":\"success\",\"data\":{\"user_id\":31,\"mobile\":\"138****0000\",\"connects\":[]}}").install();
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        TestScreens.settle(() -> TestScreens.shows(settings, "138****0000"));
        View row = settings.findViewById(R.id.bind_phone_item);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);

        assertTrue(TestScreens.drawn(row));
        assertTrue(TestScreens.drawn(TestScreens.findText(row, "138****0000")));
        // With a number bound the row is disabled, so a tap on it does nothing.
        assertFalse(row.isEnabled());
        assertNull(TestScreens.findText(settings.getWindow().getDecorView(), "绑定"));
    }
}
