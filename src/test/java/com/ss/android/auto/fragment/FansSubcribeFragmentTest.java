/*
 * Opens the fans list by link in Robolectric and checks both outcomes of its load: the fans drawn
 * when the server answers, and the network error view when it does not. Each test installs its own
 * TestServer, and the server and image pipeline are torn down after each test.
 */
package com.ss.android.auto.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.baseframework.ui.status.StatusDrawables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class FansSubcribeFragmentTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The fans link shows the user's fans, in the list under the (single, so hidden) category strip. */
    @Test
    public void fansLinkShowsTheFans() {
        // Both answers are keyed with the full query, so the link's the_user_id=5 must arrive as
        // user_id=5, alongside media_id=6; the category list has one entry and the fans list one
        // fan.
        new TestServer().answer("/motor/profile/fans_category/?user_id=5&media_id=6",
                        "{\"followers_detail\":[{\"app_name\":\"d_car\",\"name\":\"DC\",\"fans_count\":\"1\",\"msg\":\"\"}]}")
                .answer("/motor/profile/fans_list/?user_id=5&media_id=6",
                        "{\"has_more\":false,\"list\":[{\"type\":1,\"info\":{\"user_id\":\"71\",\"name\":\"Fan One\"}}]}")
                .install();

        Activity activity = TestScreens.openLink("sslocal://fans_list?the_user_id=5&media_id=6");
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "Fan One"));

        assertTrue(TestScreens.drawn(activity, "Fan One"));
    }

    /** A fans list whose server does not answer draws its error view over the list. */
    @Test
    public void unansweredFansListDrawsItsErrorView() {
        // An installed server with no answers leaves every request without a reply, which the list
        // must show as a network error.
        new TestServer().install();
        Activity activity = TestScreens.openLink("sslocal://fans_list?the_user_id=5&media_id=6");
        // The expected text is read from StatusDrawables rather than written out, so it follows
        // whatever text the error view uses.
        String error = StatusDrawables.getNetworkErrorText().toString();
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, error));

        assertTrue(TestScreens.drawn(activity, error));
    }
}
