package com.ss.android.comment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ss.android.account.SpipeData;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class CommentWriteDialogTest {

    @After
    public void dropFakeServer() throws Exception {
        setClient(null);
    }

    @Test
    public void aSignedInUsersReplyIsPostedForTheItemAndTheCommentComesBack() throws Exception {
        BaseApplication.application = RuntimeEnvironment.getApplication(); // as the app's start does
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ss.spipe_setting", 0).edit()
                .putBoolean("is_login", true).putLong("user_id", 31L).commit();
        SpipeData.initInstance(RuntimeEnvironment.getApplication());
        SpipeData.getInstance().loadSettings(RuntimeEnvironment.getApplication());
        final List<String> sent = new ArrayList<>();
        setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sent.add(chain.request().url().encodedPath() + "?" + body.readUtf8());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"message\":\"success\",\"data\":{\"id\":901,\"text\":\"Same here\",\"user_name\":\"li\"}}")).build();
        }).build());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentWriteDialog dialog = new CommentWriteDialog(activity);
        final List<CommentItem> posted = new ArrayList<>();
        dialog.setPostSuccessListener(posted::add);
        dialog.showForItem(new SpipeItem(ItemType.ARTICLE, 7001L, 7002L, 1), 0L, null, 55L);
        ((EditText) dialog.findViewById(R.id.nl)).setText("Same here");
        dialog.findViewById(R.id.b5j).performClick();
        for (int i = 0; i < 100 && posted.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, sent.size());
        String request = sent.get(0);
        assertTrue(request, request.startsWith("/motor/proxy/comment/2/data/v3/post_message/?"));
        assertTrue(request, request.contains("group_id=7001&item_id=7002&aggr_type=1"));
        assertTrue(request, request.contains("text=Same%20here"));
        assertTrue(request, request.contains("reply_to_comment_id=55"));
        assertEquals(1, posted.size());
        assertEquals(901L, posted.get(0).commentId);
        assertEquals(7001L, posted.get(0).groupId); // the answer has no group: the item's is kept
        assertFalse(dialog.isShowing());
    }

    private static void setClient(OkHttpClient client) throws Exception {
        Field f = NetworkUtils2.class.getDeclaredField("sClient");
        f.setAccessible(true);
        f.set(null, client);
    }
}
