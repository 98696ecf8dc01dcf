/*
 * Tests SubmitFeedbackActivity, whose input view shares a parent with the picture slot (child 1),
 * the clear button (child 2) and the submit button (child 3). The camera test plays the camera's
 * part: it writes a JPEG where the activity said the photo would go, then delivers the result. The
 * activity re-encodes that file into compressedImageName and shows it in the slot. The gallery
 * test returns a file Uri instead and checks the multipart post that includes the compressed
 * picture. The fake server is removed after each test.
 */
package com.ss.android.newmedia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.TestScreens;
import com.ss.android.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubmitFeedbackActivityTest {

    /**
     * Removes the fake server even when a test fails, so later tests get no answers they did not
     * set up.
     */
    @After
    public void dropFakeServer() {
        TestServer.uninstall();
    }

    @Test
    public void aCameraPictureIsAttachedAndTheMessageIsPostedWithTheAppKey() throws Exception {
        // Mounted storage and the camera and write permissions let the camera row start its intent
        // without stopping at a check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // key_appkey is the value later posted as appkey.
        SubmitFeedbackActivity activity = Robolectric.buildActivity(SubmitFeedbackActivity.class,
                new Intent().putExtra("key_appkey", "auto-key")).setup().get();
        ViewGroup root = (ViewGroup) activity.inputView.getParent();
        // Idles so layout is finished before the submit button's size and visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        View submit = root.getChildAt(3); // the submit button is drawn at a button's height, the input giving way
        assertTrue(TestScreens.drawn(submit));
        // The button is at least as tall as its own minimum height, which shows the input does not
        // squeeze it.
        assertTrue(submit.getMinimumHeight() > 0 && submit.getHeight() >= submit.getMinimumHeight());

        root.getChildAt(1).performClick(); // the picture slot offers gallery or camera
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The activity asks directly, not through a fragment, so the request code is checked
        // without a mask: 1002 for the camera, 1003 for the gallery.
        assertEquals(1002, camera.requestCode);

        // No camera runs under Robolectric, so the test writes a 40 by 30 JPEG to
        // imageDir/cameraImageName, the file the activity expects the photo in.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(activity.imageDir, activity.cameraImageName))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent; the activity reads the photo from its own file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String compressed = activity.imageDir + "/" + activity.compressedImageName;
        // Re-encoding finishes after the result is delivered, so the test idles until the slot
        // holds a bitmap.
        TestScreens.idleUntil(() -> ((ImageView) root.getChildAt(1)).getDrawable() instanceof BitmapDrawable); // re-encoded and shown
        assertEquals(compressed, activity.imagePath);
        assertTrue(new File(compressed).length() > 0);
        root.getChildAt(2).performClick(); // the clear button drops the picture
        // After the clear button, imagePath is null and no picture is sent with the message.
        assertNull(activity.imagePath);

        // The route "/" answers every request the same way.
        TestServer server = new TestServer().answer("/", "{\"message\":\"success\"}").install();
        // This click with empty input must not post anything; the single request counted below
        // proves it.
        root.getChildAt(3).performClick(); // nothing written: nothing is sent
        // The padding spaces are trimmed before sending, which is why the body below starts at
        // "the" and ends at "stale".
        activity.inputView.setText("  the price list is stale  ");
        root.getChildAt(3).performClick();
        TestScreens.idleUntil(activity::isFinishing);
        assertEquals(1, server.requests.size());
        String sent = server.requests.get(0);
        assertTrue(sent, sent.endsWith(" content=the%20price%20list%20is%20stale&appkey=auto-key"));
        assertTrue(activity.isFinishing());
        // The success toast text is the app's Chinese success string.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A picture chosen in the gallery goes to the server with the message; before it the slot draws a placeholder. */
    @Test
    public void aGalleryPictureIsSentWithTheMessage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SubmitFeedbackActivity activity = Robolectric.buildActivity(SubmitFeedbackActivity.class,
                new Intent().putExtra("key_appkey", "auto-key")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView slot = (ImageView) ((ViewGroup) activity.inputView.getParent()).getChildAt(1);
        assertTrue(TestScreens.drawn(slot));
        // Before any picture is chosen, the slot shows a placeholder with a real width and height.
        assertTrue(slot.getDrawable() != null && slot.getDrawable().getIntrinsicWidth() > 0 && slot.getDrawable().getIntrinsicHeight() > 0);

        TestScreens.tap(activity, slot);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, gallery.requestCode);
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The chosen picture comes back as a file Uri in the data intent, unlike the camera
        // result.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        File compressed = new File(activity.imageDir, activity.compressedImageName);
        TestScreens.idleUntil(() -> slot.getDrawable() instanceof BitmapDrawable); // re-encoded and shown in the slot
        assertEquals(compressed.getPath(), activity.imagePath);

        TestServer server = new TestServer().answer("/feedback/1/post_message/", "{\"message\":\"success\"}").install();
        activity.inputView.setText("the picture shows the old price");
        ((ViewGroup) activity.inputView.getParent()).getChildAt(3).performClick();
        TestScreens.idleUntil(activity::isFinishing);
        List<String> sent = server.sentTo("/feedback/1/post_message/");
        assertEquals(1, sent.size());
        String body = sent.get(0);
        // The post is multipart. The picture goes as the part named image with the file name
        // compressed.data, and its bytes, read as UTF-8 text, must appear in the body.
        assertTrue(body, body.contains("name=\"image\"; filename=\"compressed.data\""));
        assertTrue(body.contains(new String(Files.readAllBytes(compressed.toPath()), StandardCharsets.UTF_8)));
        assertTrue(body, body.contains("name=\"content\"") && body.contains("the picture shows the old price"));
        assertTrue(body, body.contains("name=\"appkey\"") && body.contains("auto-key"));
        assertTrue(activity.isFinishing());
    }
}
