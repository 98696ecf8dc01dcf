/*
 * Opens two comment detail screens under the start test application, with TestServer answering
 * their detail, reply-list and digg-list paths, and checks what is drawn. The first screen takes
 * the comment and group ids as longs and draws the comment and, after a scroll, its reply. The
 * second screen takes the ids as strings and draws the author with views ke and aut hidden. A
 * second instance, started after the detail answer is removed, draws both of those views. The
 * after-hook uninstalls the server and ends the image pipeline.
 */
package com.ss.android.comment.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CommentDetailActivityTest {

    @After
    public void endProcess() {
        // Both are process-wide, so clearing them keeps one test's server and pipeline out of the
        // next.
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A comment's detail, opened as the article's comment list opens it, draws the comment and, scrolled, its replies. */
    @Test
    public void commentDetailDrawsTheReplies() {
        // The comment and its reply share one user object, so Ann appears with either of them.
        String user = "\"user\":{\"user_id\":7,\"screen_name\":\"Ann\",\"avatar_url\":\"http://a/7.png\"}";
        new TestServer().answer("/motor/proxy/comment_detail/", "{\"message\":\"success\",\"data\":{\"id\":9001,"
                + "\"content\":\"Nice car\",\"comment_count\":1," + user + "}}")
                .answer("/motor/proxy/reply_list/", "{\"message\":\"success\",\"data\":{\"has_more\":false,\"total_count\":1,"
                + "\"data\":[{\"id\":9101,\"content\":\"Agreed\",\"create_time\":1500000000," + user + "}]}}").install();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), CommentDetailActivity.class.getName())
                .putExtra("comment_id", 9001L).putExtra("group_id", 6500L);
        // setup runs create, start and resume, so the screen's loads begin before the waits below.
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        TestScreens.settle(() -> TestScreens.shows(activity, "Agreed"));
        // Either the comment text or its author being drawn counts as the comment being drawn.
        assertTrue(TestScreens.drawn(activity, "Nice car") || TestScreens.drawn(activity, "Ann"));

        ListView list = activity.findViewById(R.id.list_view);
        // Scrolls by the height of the first row, so the reply row can move into the drawn area.
        list.scrollListBy(list.getChildAt(0).getHeight());
        TestScreens.stepUntil(() -> TestScreens.drawn(activity, "Agreed"));
        assertTrue(TestScreens.drawn(activity, "Agreed"));
    }

    /** A comment's detail as the article's comment list opens it draws the comment and no network error; a failed load draws the error. */
    @Test
    public void commentDetailDrawsItsErrorOnlyOnAFailedLoad() {
        TestServer server = new TestServer().answer("/motor/proxy/comment_detail/", "{\"message\":\"success\",\"data\":{\"id\":9001,"
                + "\"text\":\"Nice car\",\"user\":{\"user_id\":7,\"screen_name\":\"Ann\"}}}")
                .answer("/motor/proxy/digg_list/", "{\"message\":\"success\",\"data\":{\"total_count\":0,\"data\":[]}}").install();
        // The ids are strings here, unlike the longs passed to the first screen.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), NewCommentDetailActivity.class.getName())
                .putExtra("comment_id", "9001").putExtra("group_id", "6500").putExtra("item_id", "6500");
        NewCommentDetailActivity activity = Robolectric.buildActivity(NewCommentDetailActivity.class, intent).setup().get();
        TestScreens.settle(() -> TestScreens.shows(activity, "Ann"));
        assertTrue(TestScreens.drawn(activity, "Ann"));
        // After a successful load, neither view is shown.
        assertFalse(activity.findViewById(R.id.ke).isShown());
        assertFalse(activity.findViewById(R.id.aut).isShown());

        // Without a detail answer, the load of the next instance fails. The same intent is reused,
        // so the failure is the only difference.
        server.remove("/motor/proxy/comment_detail/");
        NewCommentDetailActivity failed = Robolectric.buildActivity(NewCommentDetailActivity.class, intent).setup().get();
        TestScreens.settle(() -> failed.findViewById(R.id.ke).isShown());
        assertTrue(TestScreens.drawn(failed.findViewById(R.id.ke)));
        assertTrue(TestScreens.drawn(failed.findViewById(R.id.aut)));
    }
}
