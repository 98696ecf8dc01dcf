/*
 * Opens the video detail screen through its sslocal link against a TestServer with canned answers
 * for the article, its information and its comments, then checks what the page shows. Answers are
 * set and installed in @Before; some tests answer a path again after install to vary the article.
 * Tests wait with TestScreens.stepUntil on the requests received, and build info-list rows
 * straight from the adapter.
 */
package com.ss.android.article.base.feature.detail2.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic.DataPlanUtils;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewVideoDetailFragmentTest {

    private static final String INFORMATION = "/motor/info/api/2/article/information/";
    private static final String COMMENTS = "/motor/proxy/comment_list/article/v3/tab_comments/";

    /**
     * The base article: group 6700, item 6701, video v67, media Auto Desk; tests derive variants
     * from it with String.replace.
     */
    private static final String ARTICLE = "{\"message\":\"success\",\"data\":{\"group_id\":6700,\"item_id\":6701,\"group_flags\":64,"
            + "\"title\":\"Test drive of the coupe\",\"content\":\"<p>video</p>\",\"video_id\":\"v67\","
            + "\"media_info\":{\"media_id\":77,\"name\":\"Auto Desk\"},"
            + "\"video_detail_info\":{\"video_id\":\"v67\",\"detail_video_large_image\":{\"uri\":\"c/1\",\"width\":640,\"height\":360}}}}";

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server and request log.
     */
    private final TestServer server = new TestServer();

    @Before
    public void answerServers() {
        server.answer("/article/full/", ARTICLE);
        server.answer(INFORMATION, "{\"message\":\"success\",\"data\":{\"group_id\":6700,"
                + "\"key_frames\":[{\"frame_start_time\":0,\"frame_end_time\":30,\"section_tips\":\"Start\"}],"
                + "\"related_video_toutiao\":[{\"card_type\":\"video\",\"group_id\":6800,\"item_id\":6801,\"title\":\"Winter test\",\"video_id\":\"v68\"}]}}");
        server.answer(COMMENTS, "{\"message\":\"success\",\"total_number\":1,\"has_more\":false,"
                + "\"data\":[{\"cell_type\":1,\"comment\":{\"id\":\"901\",\"text\":\"Great car\",\"user_name\":\"Li\",\"user_id\":\"5\"}}]}");
        server.install();
    }

    @After
    public void endProcess() throws Exception {
        TestServer.uninstall();
        // The video page reads the SIM's operator once per process; the process ends here.
        Field simChecked = DataPlanUtils.class.getDeclaredField("isSimChecked");
        simChecked.setAccessible(true);
        // Reached by reflection with setAccessible; set(null, ...) works because the field is
        // static and has no owning instance.
        simChecked.set(null, false);
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A video article opened by its link shows its title, author, related videos and comments below the player. */
    @Test
    public void videoPageShowsTheArticleRelatedVideosAndComments() {
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=6700&item_id=6701");
        // Waits until both the information and the comments requests have been sent before the
        // page is read.
        TestScreens.stepUntil(() -> !server.sentTo(INFORMATION).isEmpty() && !server.sentTo(COMMENTS).isEmpty());

        assertTrue(activity.getDetailFragment() instanceof NewVideoDetailFragment);
        View player = activity.findViewById(R.id.m0);
        RecyclerView thumbs = (RecyclerView) player.findViewById(R.id.c4).findViewById(R.id.ams);
        assertEquals(1, thumbs.getAdapter().getItemCount()); // the answered key frame, on the control layer
        ListView info = (ListView) activity.findViewById(R.id.aum);
        // getView(0, null, info) builds row 0 fresh from the adapter, so its texts can be searched
        // without the list laying it out.
        View page = info.getAdapter().getView(0, null, info);
        assertNotNull(TestScreens.findText(page, "Test drive of the coupe"));
        assertNotNull(TestScreens.findText(page, "Auto Desk"));
        ViewGroup related = (ViewGroup) info.getAdapter().getView(1, null, info).findViewById(R.id.a1c);
        assertNotNull(TestScreens.findText(related, "Winter test"));
        RecyclerView comments = null;
        // Scans every fragment; if several were DetailCommentFragment, the last one's RecyclerView
        // is kept.
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DetailCommentFragment) {
                comments = TestScreens.find(shown.getView(), RecyclerView.class);
            }
        }
        // At most 100 steps, so a list that never reaches two items ends the loop rather than
        // hangs, and the search below then fails.
        for (int i = 0; i < 100 && comments.getAdapter().getItemCount() < 2; i++) {
            TestScreens.step();
        }
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // at 480 by 800 before its text is searched.
        comments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 480, 800);
        assertNotNull(TestScreens.findText(comments, "Li"));
        TestScreens.settle();
        int[] at = new int[2];
        // The player's bottom is at[1] + getHeight(), e.g. 0 + 360 = 360, and the 视频 tab's top
        // must be at 360 or lower.
        player.getLocationOnScreen(at);
        assertTrue(TestScreens.drawn(activity, "视频")); // the info pager's tabs lie below the player, not on the video
        assertTrue(TestScreens.top(activity, "视频") >= at[1] + player.getHeight());
        assertTrue(TestScreens.drawn(activity, "Test drive of the coupe"));
    }

    /** Opened again, the video article comes from the saved detail and still names its author. */
    @Test
    public void videoPageOpenedAgainShowsItsAuthor() {
        NewDetailActivity first = TestScreens.openLink("sslocal://detail?groupid=6700&item_id=6701");
        TestScreens.stepUntil(() -> !server.sentTo(INFORMATION).isEmpty());
        // The first screen is finished before the second open, so size > 1 waits for the second
        // screen's own information request.
        first.finish();
        NewDetailActivity again = TestScreens.openLink("sslocal://detail?groupid=6700&item_id=6701");
        TestScreens.stepUntil(() -> server.sentTo(INFORMATION).size() > 1);
        ListView info = (ListView) again.findViewById(R.id.aum);
        assertNotNull(TestScreens.findText(info.getAdapter().getView(0, null, info), "Auto Desk"));
    }

    /** A video with media comments lays out its page and fills the media comment line under the title. */
    @Test
    public void videoPageWithMediaCommentsFillsTheirLine() {
        // Inserts a zzcomment array just before the video_detail_info key, so it sits inside the
        // same data object.
        server.answer("/article/full/", ARTICLE.replace("\"video_detail_info\"",
                "\"zzcomment\":[{\"comment_id\":905,\"text\":\"Nice\",\"media_info\":{\"media_id\":\"78\",\"name\":\"Car Weekly\"}}],\"video_detail_info\""));
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=6700&item_id=6701");
        TestScreens.stepUntil(() -> !server.sentTo(INFORMATION).isEmpty());
        TestScreens.settle();
        ListView info = (ListView) activity.findViewById(R.id.aum);
        TextView line = (TextView) info.getAdapter().getView(0, null, info).findViewById(R.id.a25);
        // The line must begin with the a6o string as the activity resolves it.
        assertTrue(line.getText().toString().startsWith(activity.getString(R.string.a6o)));
    }

    /** A tap on the player brings up its controls (#aml: time, seek bar, full-screen icon). */
    @Test
    public void videoPlayerShowsItsControlsOnATap() {
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=6700&item_id=6701");
        TestScreens.stepUntil(() -> !server.sentTo(INFORMATION).isEmpty());
        View layer = activity.findViewById(R.id.m0).findViewById(R.id.c4);
        TestScreens.tap(activity, layer);
        // isShown serves as the wait condition, so stepping stops once the view and all its
        // parents are visible.
        TestScreens.stepUntil(layer.findViewById(R.id.aml)::isShown);
        assertTrue(TestScreens.drawn(layer.findViewById(R.id.aml)));
    }

    /** With the related reading block on, a screen left and come back to before its info arrives still loads the author's avatar. */
    @Test
    public void relatedListLoadsTheAvatarAfterTheScreenCameBack() {
        AppSettings2 settings = AppSettings2.getInstance(RuntimeEnvironment.getApplication());
        // Turned on for this test only and set back to false in finally, even if an assert fails.
        settings.newRelatedReadingBlock.value = true;
        try {
            CountDownLatch back = new CountDownLatch(1);
            // An article of its own, which no earlier test left in the detail cache.
            server.answer("/article/full/", ARTICLE.replace("67", "69").replace("\"name\":\"Auto Desk\"",
                    "\"name\":\"Auto Desk\",\"avatar_url\":\"http://p.example/avatar77.png\""));
            String info = "{\"message\":\"success\",\"data\":{\"group_id\":6900}}";
            // The answer blocks the thread that calls it for up to 10 seconds on the latch; an
            // interrupt is flagged again and the answer is still returned.
            server.answer(INFORMATION, sent -> {
                try {
                    back.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return info;
            });
            // Opened through AdsAppActivity with a VIEW intent; the detail screen is built from
            // the intent the router started and kept as a controller, so its lifecycle can be
            // driven by hand.
            AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://detail?groupid=6900&item_id=6901"))).setup().get();
            ActivityController<NewDetailActivity> screen = Robolectric.buildActivity(NewDetailActivity.class,
                    shadowOf(router).getNextStartedActivity()).setup();
            TestScreens.stepUntil(() -> !server.sentTo(INFORMATION).isEmpty());

            // The screen is stopped and resumed while the information answer is still held, and
            // only then is the latch released.
            screen.pause().stop();
            screen.restart().resume();
            back.countDown();
            TestScreens.stepUntil(() -> !server.sentTo("/avatar77.png").isEmpty());
            assertEquals(1, server.sentTo("/avatar77.png").size());
        } finally {
            settings.newRelatedReadingBlock.value = false;
        }
    }
}
