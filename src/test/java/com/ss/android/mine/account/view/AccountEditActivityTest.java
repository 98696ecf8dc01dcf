package com.ss.android.mine.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.support.v4.content.FileProvider;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.mine.BaseSettingActivity;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AccountEditActivityTest {

    @After
    public void endProcess() throws Exception {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
        // The camera's file address came from FileProvider, which keeps its folders once per
        // process; the next test in this JVM has folders of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Signed in, the settings' 编辑资料 is drawn and a tap on it opens profile edit; its avatar row and avatar are drawn, and the last row once scrolled to; the avatar chooser's rows open the gallery and the camera (into the avatar file) for the uploader's request codes. */
    @Test
    public void avatarRowsOpenTheGalleryAndTheCamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true).putLong("user_id", 31L).commit();
        SpipeData.getInstance().loadSettings(app);
        new TestServer().install();
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        TestScreens.settle();
        View profile = TestScreens.findText(settings.findViewById(R.id.login_section), "编辑资料");
        profile.requestRectangleOnScreen(new Rect(0, 0, profile.getWidth(), profile.getHeight()), true);
        assertTrue(TestScreens.drawn(profile));
        TestScreens.tap(settings, profile);
        shadowOf(Looper.getMainLooper()).idle();
        AccountEditActivity activity = Robolectric.buildActivity(AccountEditActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestScreens.drawn(activity.findViewById(R.id.hb)));
        assertTrue(TestScreens.drawn(activity.findViewById(R.id.he))); // the avatar, 40dp round
        View unregister = activity.findViewById(R.id.hs);
        unregister.requestRectangleOnScreen(new Rect(0, 0, unregister.getWidth(), unregister.getHeight()), true);
        assertTrue(TestScreens.drawn(unregister));

        ShadowActivity.IntentForResult gallery = chooseAvatarRow(activity, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(10003, gallery.requestCode & 0xffff); // the fragment's index sits in the upper bits

        ShadowActivity.IntentForResult camera = chooseAvatarRow(activity, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString(), output.getPath().endsWith("/head/avatar01.data"));
        assertEquals(10004, camera.requestCode & 0xffff);
    }

    /** A signature whose save gets no answer, or an answer that is not JSON, is not shown as saved: the failure is told, the old one is drawn again, and the save can be sent again. */
    @Test
    public void failedSaveShowsTheOldSignatureAndCanBeSentAgain() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true).putLong("user_id", 31L)
                .putString("user_description", "爱开车的北京人").commit();
        SpipeData.getInstance().loadSettings(app);
        TestServer server = new TestServer().answer("/2/user/audit_info/", "{}").install();
        AccountEditActivity activity = Robolectric.buildActivity(AccountEditActivity.class).setup().get();
        TestScreens.idleUntil(() -> activity.findViewById(R.id.hn).isEnabled());
        for (int attempt = 1; attempt <= 2; attempt++) {
            if (attempt == 2) {
                server.answer("/2/user/update/v3/", "<html>busy</html>");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row takes clicks 700 ms apart
            activity.findViewById(R.id.hn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.a3b)).setText("周末常去郊外自驾的北京人");
            dialog.findViewById(R.id.a3d).performClick();
            int sent = attempt;
            TestScreens.idleUntil(() -> server.sentTo("/2/user/update/v3/").size() == sent
                    && activity.findViewById(R.id.hr).getVisibility() == View.GONE);
            assertEquals(attempt, server.sentTo("/2/user/update/v3/").size());
            assertEquals(View.GONE, activity.findViewById(R.id.hr).getVisibility()); // its progress
            assertNotNull(TestScreens.findText(ShadowToast.getLatestToast().getView(), "资料修改失败，请稍后重试"));
            assertTrue(TestScreens.drawn(activity, "爱开车的北京人"));
            ShadowToast.reset();
        }
    }

    private static ShadowActivity.IntentForResult chooseAvatarRow(AccountEditActivity activity, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row takes clicks 700 ms apart
        activity.findViewById(R.id.hb).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
