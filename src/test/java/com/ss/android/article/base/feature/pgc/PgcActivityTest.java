/*
 * Opens the author profile page through sslocal links or a built activity. Each test installs a
 * TestServer with its own answers, and the @After step uninstalls it. Tests wait with idleUntil
 * for drawn text before asserting, then check the head's name and counts, the video list reached
 * by swiping the head away, the follow button's requests and text, the empty views for an
 * unanswered profile and a rebind to a tabless author, and that recreation keeps one
 * UserProfileFragment.
 */
package com.ss.android.article.base.feature.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class PgcActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A profile link opens the author page drawing the answered name, counts and, in the list under its tabs, the author's videos; follow and unfollow are sent and flip the button. */
    @Test
    public void profileLinkShowsTheAuthorAndTheFollowButtonFlips() throws Exception {
        // The profile answer gives user 777 with media 888, both of which the follow request must
        // carry, plus one video tab whose list answer holds one type 2313 item with content A
        // video.
        TestServer server = new TestServer()
                .answer("/motor/profile/get_info", "{\"info\":{\"user_id\":\"777\",\"media_id\":\"888\",\"nick_name\":\"Writer Wu\","
                        + "\"fans_num\":12,\"following_num\":34,\"is_subscribed\":false,\"myself\":false},\"tab_info\":{\"tab_list\":[{\"tab_name\":\"video\",\"chi_name\":\"Videos\"}]}}")
                .answer("/motor/profile/get_video_v2", "{\"status\":\"0\",\"data\":{\"paging\":{\"has_more\":false},\"list\":["
                        + "{\"type\":\"2313\",\"unique_id\":\"8800\",\"info\":{\"thread_id\":\"8800\",\"group_id\":\"8800\",\"content\":\"A video\","
                        + "\"open_url\":\"sslocal://ugc_detail?g_id=8800&v_id=v88\"}}]}}")
                .answer("/motor/user/follow/", "{\"message\":\"success\",\"data\":{\"is_following\":true}}")
                .answer("/motor/user/unfollow/", "{\"message\":\"success\",\"data\":{\"is_following\":false}}")
                .install();
        PgcActivity page = TestScreens.openLink("sslocal://profile?uid=777");
        // 12 粉丝 comes from fans_num, so once it is drawn the profile answer has been bound.
        TestScreens.idleUntil(() -> TestScreens.drawn(page, "12 粉丝"));

        assertTrue(TestScreens.drawn(page, "Writer Wu"));
        assertTrue(TestScreens.drawn(page, "34 关注"));
        assertTrue(TestScreens.drawn(page, "12 粉丝"));
        swipeUp(page.findViewById(R.id.a98)); // the head slides away, the list under the tabs comes into view
        TestScreens.idleUntil(() -> TestScreens.drawn(page, "A video"));
        assertTrue(TestScreens.drawn(page, "A video"));
        TextView follow = page.findViewById(R.id.nz);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes clicks 500 ms apart, counted from boot
        follow.performClick();
        TestScreens.idleUntil(() -> page.getString(R.string.ui).contentEquals(follow.getText()));
        // The follow request is a GET carrying the user_id and media_id from the profile answer
        // plus server_source 6001, and the list must hold exactly that one request.
        assertEquals("[GET /motor/user/follow/?user_id=777&media_id=888&server_source=6001]", server.sentTo("/motor/user/follow/").toString());
        // Another second passes so the second click falls outside the button's 500 ms gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        // Because the page is now following, the same button sends unfollow, and its text becomes
        // that of R.string.uh.
        TestScreens.idleUntil(() -> page.getString(R.string.uh).contentEquals(follow.getText()));
        assertEquals(1, server.sentTo("/motor/user/unfollow/").size());
    }

    /** A profile whose server does not answer draws its empty view. */
    @Test
    public void unansweredProfileDrawsItsEmptyView() {
        // No answers are installed, so the profile request goes unanswered and the page draws its
        // empty view R.id.j5.
        new TestServer().install();
        PgcActivity page = TestScreens.openLink("sslocal://profile?uid=777");
        TestScreens.idleUntil(() -> TestScreens.drawn(page, StatusDrawables.getEmptyText()));
        assertTrue(TestScreens.drawn(page.findViewById(R.id.j5)));
    }

    /** A profile shown again for an author without tabs (as the video detail does for the author of the next video) draws that author and shows the tab empty view. */
    @Test
    public void profileReboundToAnAuthorWithoutTabsShowsTheTabEmptyView() {
        // The answer chooses by the_user_id: 999 gets a profile with no tab_info, and any other id
        // gets 777 with one video tab.
        new TestServer().answer("/motor/profile/get_info", sent -> "999".equals(TestServer.queryParameter(sent, "the_user_id"))
                ? "{\"info\":{\"user_id\":\"999\",\"nick_name\":\"Reader Li\",\"fans_num\":5,\"myself\":false}}"
                : "{\"info\":{\"user_id\":\"777\",\"media_id\":\"888\",\"nick_name\":\"Writer Wu\",\"fans_num\":12,\"myself\":false},"
                        + "\"tab_info\":{\"tab_list\":[{\"tab_name\":\"video\",\"chi_name\":\"Videos\"}]}}").install();
        PgcActivity page = TestScreens.openLink("sslocal://profile?uid=777");
        TestScreens.idleUntil(() -> TestScreens.drawn(page, "12 粉丝"));

        ((UserProfileFragment) page.getSupportFragmentManager().findFragmentById(R.id.b_)).rebindUser("", "999");
        TestScreens.idleUntil(() -> TestScreens.drawn(page, "5 粉丝"));
        assertTrue(TestScreens.drawn(page, "Reader Li"));
        // R.id.ban is the view expected for an author whose answer has no tab_list.
        assertTrue(page.findViewById(R.id.ban).isShown());
    }

    /** A profile page made again, as after a rotation, holds one author page. */
    @Test
    public void recreatedProfileHoldsOneAuthorPage() {
        new TestServer().answer("/motor/profile/get_info", "{\"info\":{\"user_id\":\"777\",\"nick_name\":\"Writer Wu\",\"fans_num\":12}}").install();
        // Built with the the_user_id extra instead of a link; setup takes the activity through its
        // start-up lifecycle.
        ActivityController<PgcActivity> controller = Robolectric.buildActivity(PgcActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PgcActivity.class).putExtra("the_user_id", "777")).setup();
        TestScreens.idleUntil(() -> TestScreens.drawn(controller.get(), "12 粉丝"));

        // recreate tears the activity down and builds it again, and controller.get() then returns
        // the new one, so the checks below see the recreated page.
        controller.recreate();
        TestScreens.idleUntil(() -> TestScreens.drawn(controller.get(), "12 粉丝"));
        // Counts the UserProfileFragment instances among the manager's fragments; a restored
        // fragment plus a newly added one would make 2.
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserProfileFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    private static void swipeUp(View view) {
        // Down at y 300, then moves from 280 to 0 in 20 px steps at times rising from t+20 to
        // t+300, and up at y 0 at t+400: a 300 px upward drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
        for (int y = 280; y >= 0; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 160, 0, 0));
    }
}
