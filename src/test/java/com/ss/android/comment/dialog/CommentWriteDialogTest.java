/*
 * Posts a reply through CommentWriteDialog end to end against TestServer. A signed-in user is set
 * up through the preferences SpipeData loads. The dialog is shown for an article item, text is
 * typed, the send view is clicked, and the test waits for the post-success listener. It then
 * checks the path and query of the single request, and checks that the returned CommentItem
 * combines the server's answer with the item's ids. The application, the preferences and SpipeData
 * are all set up before the dialog is created, and the server is installed before the click.
 */
package com.ss.android.comment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentWriteDialogTest {

    @After
    public void dropFakeServer() {
        TestServer.uninstall();
    }

    @Test
    public void aSignedInUsersReplyIsPostedForTheItemAndTheCommentComesBack() throws Exception {
        BaseApplication.application = RuntimeEnvironment.getApplication(); // as the app's start does
        // Stores the login flag and user id 31. commit writes synchronously, so loadSettings below
        // sees them.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ss.spipe_setting", 0).edit()
                .putBoolean("is_login", true).putLong("user_id", 31L).commit();
        SpipeData.initInstance(RuntimeEnvironment.getApplication());
        SpipeData.getInstance().loadSettings(RuntimeEnvironment.getApplication());
        // Every path gets the same success body, which carries comment id 901.
        TestServer server = new TestServer()
                .answer("/", "{\"message\":\"success\",\"data\":{\"id\":901,\"text\":\"Same here\",\"user_name\":\"li\"}}").install();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentWriteDialog dialog = new CommentWriteDialog(activity);
        final List<CommentItem> posted = new ArrayList<>();
        dialog.setPostSuccessListener(posted::add);
        // The item has group 7001, item 7002 and aggr type 1. The 55 passed last comes back in the
        // request as reply_to_comment_id.
        dialog.showForItem(new SpipeItem(ItemType.ARTICLE, 7001L, 7002L, 1), 0L, null, 55L);
        TestScreens.step();
        // Both views have to be drawn before the text is set and the click is made.
        assertTrue(TestScreens.drawn(dialog.findViewById(R.id.nl)) && TestScreens.drawn(dialog.findViewById(R.id.b5j)));
        ((EditText) dialog.findViewById(R.id.nl)).setText("Same here");
        dialog.findViewById(R.id.b5j).performClick();
        // Waits until the listener has received a comment.
        TestScreens.idleUntil(() -> !posted.isEmpty());

        assertEquals(1, server.requests.size());
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith("POST /motor/proxy/comment/2/data/v3/post_message/?"));
        assertTrue(request, request.contains("group_id=7001&item_id=7002&aggr_type=1"));
        // The space in the text is percent-encoded as %20.
        assertTrue(request, request.contains("text=Same%20here"));
        assertTrue(request, request.contains("reply_to_comment_id=55"));
        assertEquals(1, posted.size());
        assertEquals(901L, posted.get(0).commentId);
        assertEquals(7001L, posted.get(0).groupId); // the answer has no group: the item's is kept
        // A successful post dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
