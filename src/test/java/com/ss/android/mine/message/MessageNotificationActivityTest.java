/*
 * Opens the message screen against a fake server and checks that the rows it answers are laid out
 * and drawn. The server's message-list route returns two style-1 comment messages from the same
 * user. The screen is opened through its sslocal link, and the test waits until the RecyclerView
 * holds both rows. It then checks that the list and its first row have real height and that the
 * sender's name is visible.
 */
package com.ss.android.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class MessageNotificationActivityTest {
    /**
     * One JSON user fragment, shared by both messages, so every row shows the same sender, Ann.
     */
    private static final String USER = "\"user\":{\"user_id\":7,\"screen_name\":\"Ann\",\"avatar_url\":\"http://a/7.png\"}";

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The message link opens the message list, which shows a row for each answered message. */
    @Test
    public void messageListShowsTheAnsweredMessages() throws Exception {
        new TestServer().answer("/motor/api/msg/v1/list/", "{\"min_cursor\":8000,\"has_more\":false,\"read_cursor\":0,\"msg_list\":["
                + "{\"id\":101,\"cursor\":9001,\"style\":1,\"create_time\":1500000000,\"type\":\"comment\"," + USER
                + ",\"content\":{\"body_url\":\"Nice car\",\"body_text\":\"replied\"}},"
                + "{\"id\":102,\"cursor\":9000,\"style\":1,\"create_time\":1500000100,\"type\":\"comment\"," + USER
                + ",\"content\":{\"body_url\":\"Great price\",\"body_text\":\"liked\"}}]}").install();
        MessageNotificationActivity messages = TestScreens.openLink("sslocal://msg_notification");
        RecyclerView list = messages.findViewById(R.id.axf);
        // Rows arrive only after the server answer is handled on the main looper, so the test
        // idles until two children exist rather than checking at once.
        TestScreens.idleUntil(() -> list.getChildCount() >= 2);

        assertTrue(list.getHeight() > 0);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0).getHeight() > 0);
        assertTrue(TestScreens.drawn(messages, "Ann"));
    }
}
