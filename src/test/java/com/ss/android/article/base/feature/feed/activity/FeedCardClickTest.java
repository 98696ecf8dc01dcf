/*
 * Starts the app from its launcher against a TestServer that answers the feed, video-info and
 * comment-list requests, then taps cards in the home feed and follows what they open.
 * startWithFeed installs the server and waits for the feed's list to fill. tap and tapDrawn find a
 * card's view holder, click it and idle the looper, and opened drains an activity's started
 * intents for one screen class. Article and video cards first start AdsAppActivity, which is
 * itself built to find the next screen. The static server is shared by startWithFeed and the
 * dislike assertion, and endProcess uninstalls it after each test.
 */
package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.auto.ugc.video.activity.UgcVideoDetailActivity;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** From the start, with the feed answered: tapping a card in the home feed opens what the card shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class FeedCardClickTest {
    // Five cards, in adapter positions 0 to 4 that the tests tap by index: an article (type 2000),
    // an ad with a landing web_url (2004), a short video whose open_url carries g_id 8800 (2313),
    // a thread with share_info (2310), and an article with dislike_info.
    private static final String FEED = "{\"message\":\"success\",\"data\":["
            + "{\"type\":\"2000\",\"unique_id\":\"6500\",\"info\":{\"group_id\":\"6500\",\"item_id\":\"6501\","
            + "\"title\":\"An article\",\"open_url\":\"sslocal://detail?groupid=6500&item_id=6501\"}},"
            + "{\"type\":\"2004\",\"unique_id\":\"7700\",\"info\":{\"group_id\":\"7700\",\"title\":\"An ad\","
            + "\"raw_ad_data\":{\"id\":77,\"log_extra\":\"{}\",\"web_url\":\"https://ad.example/landing\"}}},"
            + "{\"type\":\"2313\",\"unique_id\":\"8800\",\"info\":{\"thread_id\":\"8800\",\"group_id\":\"8800\","
            + "\"title\":\"A video\",\"open_url\":\"sslocal://ugc_detail?g_id=8800&media_id=8800&v_id=v88\"}},"
            + "{\"type\":\"2310\",\"unique_id\":\"9900\",\"info\":{\"thread_id\":\"9900\",\"group_id\":\"9900\",\"content\":\"A post\","
            + "\"share_info\":{\"title\":\"A post\",\"share_text\":\"A post\",\"share_url\":\"http://m.example/t9900/\"}}},"
            // the last card: the one a dislike removes, so that the cards before it keep their places
            + "{\"type\":\"2000\",\"unique_id\":\"6600\",\"info\":{\"group_id\":\"6600\",\"item_id\":\"6601\",\"title\":\"Another article\","
            + "\"dislike_info\":{\"show_dislike\":true,\"filter_words\":[{\"id\":\"1:1\",\"name\":\"看过了\"},{\"id\":\"2:2\",\"name\":\"内容太水\"}]}}}]}";
    // Set by startWithFeed and read by the dislike test to find the request its confirm sent.
    private static TestServer server;

    @After
    public void endProcess() {
        // Uninstalls the server before ending the image pipeline, so the next test starts with no
        // answers left from this one.
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void articleCardOpensTheArticleScreenForItsGroup() throws Exception {
        Activity main = startWithFeed();
        tap(main, 0, null);
        // The article card starts AdsAppActivity with its sslocal open_url. That activity is set
        // up so that it in turn starts NewDetailActivity, whose group_id extra must be the card's
        // 6500.
        Intent detail = opened(Robolectric.buildActivity(AdsAppActivity.class, opened(main, AdsAppActivity.class)).setup().get(),
                NewDetailActivity.class);
        assertEquals(6500L, detail.getLongExtra("group_id", 0));
    }

    @Test
    public void adCardOpensItsLandingPage() throws Exception {
        Activity main = startWithFeed();
        // The ad card is tapped on its act view rather than on the card itself.
        tap(main, 1, R.id.act);
        Intent landing = opened(main, AdBrowserActivity.class);
        // the landing's web view is given its frame's room (Robolectric lays a web view out 0x0, so its measured size)
        Activity page = Robolectric.buildActivity(AdBrowserActivity.class, landing).setup().get();
        // Waits until ca exists with a positive measured height, then requires that height to
        // equal the laid-out height of bc5.
        TestScreens.stepUntil(() -> page.findViewById(R.id.ca) != null && page.findViewById(R.id.ca).getMeasuredHeight() > 0);
        int webHeight = page.findViewById(R.id.ca).getMeasuredHeight();
        assertTrue(webHeight > 0 && webHeight == page.findViewById(R.id.bc5).getHeight());
    }

    @Test
    public void shortVideoCardOpensTheUgcVideoDetailScreen() throws Exception {
        Activity main = startWithFeed();
        tap(main, 2, null);
        Intent detail = opened(Robolectric.buildActivity(AdsAppActivity.class, opened(main, AdsAppActivity.class)).setup().get(),
                UgcVideoDetailActivity.class);
        // The g_id 8800 from the video card's open_url must reach the video screen as a long extra
        // under this key.
        assertEquals(8800L, detail.getLongExtra("com.ss.android.ugc.live.intent.extra.GROUP_ID", 0));

        // the video page's comment button draws the answered count, and the comment bar is on the screen while the panel waits hidden
        Activity video = Robolectric.buildActivity(UgcVideoDetailActivity.class, detail).setup().get();
        // "12" is the comment_count answered by video_info, so this waits until the answered count
        // is on the screen.
        TestScreens.stepUntil(() -> TestScreens.findText(video.getWindow().getDecorView(), "12") != null);
        View count = TestScreens.findText(video.getWindow().getDecorView(), "12");
        assertTrue(TestScreens.drawn(count));
        assertTrue(TestScreens.drawn(video.findViewById(R.id.b9t)));
        View panel = video.findViewById(R.id.video_comment_list);
        assertFalse(panel.isShown());
        // a tap on the comment button slides the comment panel onto the screen, its list over its own tool bar
        ((View) count.getParent()).performClick();
        TestScreens.stepUntil(() -> TestScreens.drawn(panel));
        assertTrue(TestScreens.drawn(panel) && TestScreens.drawn(video.findViewById(R.id.a90)));
        // the comment's row: its author's name drawn beside the avatar, at the avatar's top
        TestScreens.stepUntil(() -> TestScreens.drawn(video, "Li"));
        // "Li" is the user_name of the one comment the list answers with; the avatar wb is looked
        // up under the name's parent, so it belongs to the same row.
        View avatar = ((View) TestScreens.findText(panel, "Li").getParent()).findViewById(R.id.wb);
        int[] at = new int[2];
        avatar.getLocationOnScreen(at);
        assertTrue(TestScreens.drawn(avatar) && TestScreens.drawn(video, "Li"));
        // The name's top must equal the avatar's y from getLocationOnScreen, at[1].
        assertEquals(at[1], TestScreens.top(video, "Li"));
    }

    /** The thread card's share button is drawn and opens the share panel, whose 复制链接 is drawn and copies the thread's link. */
    @Test
    public void threadCardShareOpensThePanelWhoseCopyLinkCopies() throws Exception {
        Activity main = startWithFeed();
        View share = tapDrawn(main, 3, R.id.abq);
        assertTrue(TestScreens.drawn(share));
        // The share panel is taken as the most recent dialog shown, opened by the tap just made.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View copy = TestScreens.findText(root, "复制链接");
        assertTrue(TestScreens.drawn(copy));
        // Walks up from the 复制链接 text to the nearest ancestor that has a click listener, then
        // clicks that.
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must start with the thread card's share_url; on failure the message shows the
        // whole clip.
        assertTrue(String.valueOf(clipboard.getPrimaryClip()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://m.example/t9900/"));
    }

    /** The article card's more icon opens the dislike panel, drawn with its reasons; a chosen reason confirmed takes the card out and tells the server. */
    @Test
    public void articleCardMoreOpensTheDislikePanelWhoseReasonRemovesTheCard() throws Exception {
        Activity main = startWithFeed();
        RecyclerView cards = feedOf(((SplashActivity) main).getSupportFragmentManager().getFragments()).mRecyclerView;
        // Card count before the dislike, compared after the confirm to prove exactly one card
        // left.
        int count = cards.getAdapter().getItemCount();
        // Position 4 is the last card, the one carrying dislike_info; its abb view opens the
        // panel.
        assertTrue(TestScreens.drawn(tapDrawn(main, 4, R.id.abb)));
        Dialog panel = ShadowDialog.getLatestDialog();
        // a device's window manager gives the shown dialog the focus (Robolectric does not): the panel then places itself and fades in
        panel.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        // The panel's content root is the parent of ou; its alpha reaching 1 marks the fade-in as
        // done.
        View root = (View) panel.findViewById(R.id.ou).getParent();
        TestScreens.stepUntil(() -> root.getAlpha() == 1f);
        View reason = TestScreens.findText(root, "看过了");
        assertTrue(root.getAlpha() == 1f && TestScreens.drawn(reason) && TestScreens.drawn(panel.findViewById(R.id.a3r)));
        ((GridView) panel.findViewById(R.id.a3s)).performItemClick((View) reason.getParent(), 0, 0);
        panel.findViewById(R.id.a3r).performClick();
        // The confirm is seen as done once a request reaches the batch_action path; then the panel
        // must be closed and the adapter one card shorter.
        TestScreens.stepUntil(() -> !server.sentTo("/user_data/batch_action/").isEmpty());
        assertFalse(panel.isShowing() || server.sentTo("/user_data/batch_action/").isEmpty());
        assertEquals(count - 1, cards.getAdapter().getItemCount());
    }

    /** Starts the program from its launcher (first-start permissions granted) with the home feed answered. */
    private static Activity startWithFeed() {
        // Besides the feed, video_info answers comment_count 12 and the comment list answers one
        // comment by "Li", which the video test reads.
        server = new TestServer().answer("/motor/stream/api/news/feed/", FEED)
                .answer("/motor/ugc_activity/v1/video_info/", "{\"group_id\":\"8800\",\"comment_count\":\"12\"}")
                .answer("/motor/proxy/comment_list/article/v3/tab_comments/", "{\"message\":\"success\",\"total_number\":12,\"has_more\":false,"
                        + "\"data\":[{\"cell_type\":1,\"comment\":{\"id\":\"901\",\"text\":\"Great car\",\"user_name\":\"Li\",\"user_id\":\"5\"}}]}").install();
        SplashActivity main = TestScreens.startFromLauncher();
        // the feed is fetched off the main thread: wait until its list holds the three cards
        TestScreens.idleUntil(() -> {
            FeedFragment feed = feedOf(main.getSupportFragmentManager().getFragments());
            // Three cards are enough to know the feed answer was bound, though the answer holds
            // five.
            return feed != null && feed.mRecyclerView.getAdapter() != null && feed.mRecyclerView.getAdapter().getItemCount() >= 3;
        });
        // a start thread of the program can build its service client while the server goes in: in place again for the pages opened
        server.install();
        return main;
    }

    /** Taps the feed's card at a position (its view with the given id, or the card itself) as the feed's list binds it. */
    private static View tap(Activity main, int position, Integer viewId) {
        FeedFragment feed = feedOf(((SplashActivity) main).getSupportFragmentManager().getFragments());
        RecyclerView list = feed.mRecyclerView;
        // the list lays its cards out on a frame: the clock moves on until the card is there
        TestScreens.stepUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // If the list never laid the position out, the adapter creates and binds a holder
        // directly, so the click reaches a view that is not attached to the list.
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        // A null viewId clicks the whole card's item view.
        View card = viewId == null ? holder.itemView : holder.itemView.findViewById(viewId);
        card.performClick();
        // Runs the work the click posted, so callers can read started activities and shown dialogs
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    /** Scrolls the feed to the card, taps its view with the given id once that view is drawn, and returns it. */
    private static View tapDrawn(Activity main, int position, int viewId) {
        RecyclerView list = feedOf(((SplashActivity) main).getSupportFragmentManager().getFragments()).mRecyclerView;
        // Scrolls first, so that a card below the visible cards gets laid out and can be drawn.
        list.scrollToPosition(position);
        TestScreens.stepUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && TestScreens.drawn(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)));
        return tap(main, position, viewId);
    }

    // Depth-first search of the fragments and of the child fragments of added ones, returning the
    // first FeedFragment whose mRecyclerView is set, or null when there is none.
    private static FeedFragment feedOf(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof FeedFragment && ((FeedFragment) fragment).mRecyclerView != null) {
                return (FeedFragment) fragment;
            }
            // Only added fragments are searched into.
            if (fragment != null && fragment.isAdded()) {
                FeedFragment inner = feedOf(fragment.getChildFragmentManager().getFragments());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The screen of the given class that the activity started. */
    private static Intent opened(Activity from, Class<? extends Activity> screen) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so intents for other screens
        // before the match are used up and later calls do not see them again.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Reached when the queue empties without a match, failing the calling test with the
        // screen's name.
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }
}
