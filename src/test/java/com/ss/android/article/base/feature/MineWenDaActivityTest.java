/*
 * Starts the program as a signed-in user 31, then opens the Q&A page through its link against a
 * canned header answer. The test checks that the header's descriptions and one tab per listed tab,
 * each with its count, are shown and drawn. The server and image pipeline are torn down after the
 * test.
 */
package com.ss.android.article.base.feature;

import static org.junit.Assert.assertTrue;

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
@Config(application = MineWenDaActivityTest.SignedInApplication.class)
public class MineWenDaActivityTest {

    /** The program, started on a device where user 31 has signed in before. */
    public static class SignedInApplication extends TestAutoPriceApplication.StartApplication {
        @Override
        public void onCreate() {
            // The flags are committed before super.onCreate, so the program's start already reads
            // a signed-in user 31.
            getSharedPreferences("com.ss.spipe_setting", 0).edit()
                    .putBoolean("is_login", true).putLong("user_id", 31L).commit();
            super.onCreate();
        }
    }

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** After the start, a signed-in user's Q&A page shows the header's counts and a tab per answered tab with its count. */
    @Test
    public void qaPageShowsHeaderCounts() {
        // The prefix includes user_id=31, so the answer is given only when the page asks for the
        // stored user.
        new TestServer().answer("/motor/wenda/mine/header_info/?user_id=31", "{\"head_info\":{\"adopt_desc\":\"Adopted 4\","
                + "\"invite_desc\":\"Invited 7\"},\"tab_info\":{\"tab_list\":[{\"name\":\"question\",\"chi_name\":\"Questions\","
                + "\"count\":\"3\"},{\"name\":\"answer\",\"chi_name\":\"Answers\",\"count\":\"5\"}]}}").install();

        TestScreens.startFromLauncher();
        MineWenDaActivity activity = TestScreens.openLink("sslocal://mine_wenda");
        // A tab's name and count are expected side by side with no space, as in "Answers5".
        // Waiting for the last tab means the whole answer has been applied.
        TestScreens.idleUntil(() -> TestScreens.shows(activity, "Answers5"));

        assertTrue(TestScreens.shows(activity, "Adopted 4"));
        assertTrue(TestScreens.shows(activity, "Invited 7"));
        assertTrue(TestScreens.shows(activity, "Questions3"));
        assertTrue(TestScreens.drawn(activity, "Answers5"));
        assertTrue(TestScreens.drawn(activity.findViewById(R.id.atr)));
    }
}
