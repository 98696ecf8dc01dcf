/*
 * Opens a short video's page and taps its like animation twice. The first tap must send one digg
 * request, raise the count from 41 to 42 and play the animation to its liked end. The second tap
 * must send nothing more and leave the count alone. Each test installs its own TestServer, and the
 * server and image pipeline are torn down after it.
 */
package com.ss.android.auto.ugc.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class UgcVideoDetailActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The short video's like draws its animation at the unliked frame; a tap likes (the request, the count one up, the liked frame), a second tap sends nothing more. */
    @Test
    public void likeTapLikesTheVideoOnce() throws Exception {
        // user_digg 0 makes the video start unliked, and digg_count 41 is the text used to find
        // the buttons.
        TestServer server = new TestServer().answer("/motor/ugc_activity/v1/video_info/", "{\"group_id\":\"8800\",\"digg_count\":\"41\",\"user_digg\":0}")
                .answer("/ugc/video/v1/digg/digg/", "{\"message\":\"success\"}").install();
        Activity video = TestScreens.openLink("sslocal://ugc_detail?g_id=8800&media_id=8800&v_id=v88");
        // Steps the program until the count is drawn, which means the video info has been applied.
        TestScreens.stepUntil(() -> TestScreens.drawn(video, "41"));
        View count = TestScreens.findText(video.getWindow().getDecorView(), "41");
        ViewGroup buttons = (ViewGroup) count.getParent();
        // The like animation is taken to be the sibling just before the count in the same parent.
        LottieAnimationView like = (LottieAnimationView) buttons.getChildAt(buttons.indexOfChild(count) - 1);
        assertTrue(TestScreens.drawn(like));
        assertNotNull(like.getComposition());
        // An unliked video sits at the animation's first frame, progress 0.
        assertEquals(0f, like.getProgress(), 0f);

        like.performClick();
        // Waits for both the digg request and the end of the animation, so neither is checked too
        // early.
        TestScreens.stepUntil(() -> !server.sentTo("/ugc/video/v1/digg/digg/").isEmpty() && !like.isAnimating());
        assertEquals("42", ((TextView) count).getText().toString());
        // A played like animation ends near its last frame, hence above 0.9.
        assertTrue(like.getProgress() > 0.9f);
        like.performClick();
        TestScreens.settle();
        // Still one digg request and 42: the second tap on a liked video sends no request and does
        // not change the count.
        assertEquals(1, server.sentTo("/ugc/video/v1/digg/digg/").size());
        assertEquals("42", ((TextView) count).getText().toString());
    }
}
