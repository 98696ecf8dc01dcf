/*
 * Drives the article screen's comment flow from start to end against a local TestServer. Before
 * each test, the article, comment list, post and image-upload paths are answered, a signed-in user
 * is written to the account preferences, and SpipeData reloads them. Each test opens a detail
 * link, waits for the comment list request, taps the write-comment button and works the latest
 * dialog. What was posted is read from the requests the server recorded for a path, and what
 * appears on screen is read by laying out the comment list by hand. The picture test also
 * registers a content provider under the media authority that answers image queries with two JPEG
 * files.
 */
package com.ss.android.auto.commentpublish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.GridView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.MediaChooserActivity;
import com.ss.android.richtext.PreLayoutTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Writing a comment on the article screen, from a detail link with the app's servers answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CommentPublishDialogTest {

    /**
     * Used both to answer the path and to look up what was sent to it, so the answer and the check
     * always name the same path.
     */
    private static final String POST = "/motor/proxy/comment/2/data/v3/post_message/";
    private static final String UPLOAD = "/ttdiscuss/v1/upload/image/";

    /**
     * JUnit makes a new test instance for every test, so each test gets a fresh server with no
     * earlier requests recorded.
     */
    private final TestServer server = new TestServer();

    @Before
    public void answerServersAndSignIn() throws Exception {
        // group_id 6510, item_id 6511 and aggr_type 1 match the detail link opened by
        // openDetailLink and the values the post is checked for.
        server.answer("/article/full/", "{\"message\":\"success\",\"data\":{\"group_id\":6510,\"item_id\":6511,\"aggr_type\":1,"
                + "\"title\":\"Spring drive\",\"content\":\"<p>Body of the drive</p>\"}}");
        server.answer("/motor/proxy/comment_list/article/v3/tab_comments/", "{\"message\":\"success\",\"total_number\":1,\"has_more\":false,\"data\":["
                + "{\"cell_type\":1,\"comment\":{\"id\":\"901\",\"text\":\"Great car\",\"user_name\":\"Li\",\"user_id\":\"5\"}}]}");
        server.answer(POST, "{\"message\":\"success\",\"data\":{\"id\":902,\"text\":\"Nice colour\"}}");
        server.answer(UPLOAD, "{\"message\":\"success\",\"data\":{\"web_uri\":\"img/car\",\"width\":40,\"height\":30,\"format\":\"jpeg\"}}");
        server.install();
        // Written before SpipeData reloads, so the app reads a signed-in user 31.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ss.spipe_setting", 0).edit()
                .putBoolean("is_login", true).putLong("user_id", 31L).commit();
        set(SpipeData.getInstance(), "settingsLoaded", false);
        SpipeData.getInstance().loadSettings(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The write-comment button opens the dialog; an empty comment is refused, a written one is posted for the article and heads the list. */
    @Test
    public void aCommentIsPostedForTheArticleAndHeadsTheList() {
        NewDetailActivity activity = openDetailLink();
        activity.findViewById(R.id.ay4).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        View send = TestScreens.findText(dialog.getWindow().getDecorView(), "发布");
        send.performClick();
        settle();
        // The empty click leaves the send button disabled, and the request log shows that nothing
        // reached the post path.
        assertFalse(send.isEnabled());
        assertFalse(server.requests.toString(), server.requests.toString().contains("/post_message/"));

        TestScreens.find(dialog.getWindow().getDecorView(), EditText.class).setText("Nice colour");
        send.performClick();
        // Returns once the server has recorded a request to the post path.
        waitFor(POST);

        // The first request recorded for the post path is the one this click made.
        String post = server.sentTo(POST).get(0);
        // The three ids tie the post to the article opened from the link and described by the
        // article answer.
        assertTrue(post, post.contains("group_id=6510") && post.contains("item_id=6511") && post.contains("aggr_type=1"));
        // The text is sent URL-encoded, with its space written as %20.
        assertTrue(post, post.contains("text=Nice%20colour"));
        assertFalse(dialog.isShowing());
        // The success toast uses a custom view, so its text is read from that view's R.id.bo
        // rather than from ShadowToast's text.
        assertEquals("发布成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.bo)).getText().toString());
        // Laid out by hand so that its rows exist when the first comment is read.
        RecyclerView list = commentList(activity);
        assertEquals("Nice colour", firstCommentText(list));
    }

    /** The dialog's picture action opens the media chooser on the device's images; the chosen one is uploaded and sent with the comment. */
    @Test
    public void aChosenPictureIsUploadedAndSentWithTheComment() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        // Set before the provider is created, because query reads this static array.
        DeviceImages.files = new File[]{picture(dir, "front.jpg"), picture(dir, "rear.jpg")};
        // Registered under the authority media, so MediaStore queries made by the chooser reach
        // DeviceImages.
        Robolectric.buildContentProvider(DeviceImages.class).create("media");
        // Granted beforehand, so the chooser's storage permission check finds them already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewDetailActivity activity = openDetailLink();
        activity.findViewById(R.id.ay4).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        TestScreens.findText(dialog.getWindow().getDecorView(), "图片").performClick();
        settle();
        // The picture action starts the chooser from the detail activity; its intent is taken back
        // here to build it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaChooserActivity.class.getName(), started.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(MediaChooserActivity.class, started).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.ax2);
        // Steps the looper until the grid has three cells, the camera cell and the two images, and
        // gives up after 200 steps, so a load that never comes fails at the count check below
        // instead of hanging.
        for (int i = 0; i < 200 && grid.getChildCount() < 3; i++) {
            TestScreens.step();
        }
        View rear = grid.getChildAt(grid.getChildCount() - 1);
        assertEquals(2, grid.getChildCount() - 1); // the device's two images after the camera cell
        // Selects the image in the grid's last cell and then confirms the choice, after which the
        // chooser must be finishing.
        rear.findViewById(R.id.awl).performClick();
        chooser.findViewById(R.id.ha).findViewById(R.id.awx).performClick();
        TestScreens.step();
        assertTrue(chooser.isFinishing());

        TestScreens.find(dialog.getWindow().getDecorView(), EditText.class).setText("Look at this");
        TestScreens.findText(dialog.getWindow().getDecorView(), "发布").performClick();
        waitFor(POST);

        // The upload must carry rear.jpg, the picked file, and the post must carry the uri
        // returned by the upload answer.
        assertTrue(server.requests.toString(), server.sentTo(UPLOAD).get(0).contains("rear.jpg"));
        String post = server.sentTo(POST).get(0);
        // image_info is URL-encoded JSON: %5B%7B is the opening [{ and img%5C%2Fcar is img\/car,
        // the upload answer's web_uri with its slash escaped.
        assertTrue(post, post.contains("&image_info=%5B%7B") && post.contains("img%5C%2Fcar"));
    }

    /** The device's images, as MediaStore gives them to the chooser. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Static because Robolectric builds the provider, not the test, so the files must be set
         * before create.
         */
        static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Only URIs containing images get rows; any other query gets an empty cursor with the
            // requested columns.
            for (int i = 0; uri.toString().contains("images") && i < files.length; i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // Only the columns listed here are filled, and any other requested column
                    // stays null. Example: for i = 1, _id is 2, _data is rear.jpg's path and
                    // datetaken is 1700000000000 minus 1, so rear is one millisecond older than
                    // front.
                    switch (columns[c]) {
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = files[i].getPath(); break;
                        case "datetaken": row[c] = 1700000000000L - i; break;
                        case "width": row[c] = 40; break;
                        case "height": row[c] = 30; break;
                        case "bucket_id": row[c] = 7; break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * These tests only use query; the other operations return null or 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a real 40 by 30 JPEG, the same size the provider reports, so the file can be decoded
     * and uploaded.
     */
    private static File picture(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private NewDetailActivity openDetailLink() {
        // The link carries the same ids that the article answer and the post checks use.
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=6510&item_id=6511&aggr_type=1");
        // Returns only after the comment list has been requested, which the tests rely on before
        // they tap the write-comment button.
        waitFor("/motor/proxy/comment_list/article/v3/tab_comments/");
        return activity;
    }

    /** The comment list, laid out one screen high, once its answer has come. */
    private static RecyclerView commentList(NewDetailActivity activity) {
        RecyclerView list = TestScreens.find(activity.findViewById(R.id.wm), RecyclerView.class);
        // Measured and laid out at a fixed 480 by 800, so the RecyclerView binds its rows now.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The text of the first comment row of the list (the rows after the list's title row). */
    private static String firstCommentText(RecyclerView list) {
        // Returns the text of the first child that holds R.id.aih, which skips the title row;
        // returns null if no row has it, as with an empty list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.aih);
            if (text != null) {
                return ((PreLayoutTextView) text).getText().toString();
            }
        }
        return null;
    }

    /** Runs the main looper until a request to the path has been answered and handled. */
    private void waitFor(String pathPrefix) {
        // The stepping limits belong to TestScreens.stepUntil; this only supplies the condition
        // that the server has recorded a request starting with the path.
        TestScreens.stepUntil(() -> !server.sentTo(pathPrefix).isEmpty());
    }

    /** A second of the main looper: buttons take clicks again (one click holds them all for 700 ms). */
    private static void settle() {
        // Ten steps make the second named above, so how long this waits depends on how far each
        // TestScreens.step advances the clock.
        for (int i = 0; i < 10; i++) {
            TestScreens.step();
        }
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // Accepts either an instance or a Class; for a Class the field must be static and is set
        // with a null owner. getDeclaredField finds only fields declared on that exact class, not
        // inherited ones.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, value);
    }
}
