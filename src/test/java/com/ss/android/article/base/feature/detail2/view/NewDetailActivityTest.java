/*
 * Drives NewDetailActivity end to end under Robolectric. Each test answers the article,
 * information and comment-list paths through a TestServer, opens the screen by an sslocal detail
 * link and steps the main looper until the requests appear in the server's log. It then acts
 * through the window as a user would and checks what is drawn, started or sent. openDetailLink
 * records the screen in opened so teardown can pause it. Comments are reached through commentList,
 * which calls openComments; that uses tapComment and dragDown, both of which end in settleScroll
 * to draw frames.
 */
package com.ss.android.article.base.feature.detail2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.DetailIntentFactory;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.picgroup.NewPicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.NewVideoDetailFragment;
import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic.DataPlanUtils;
import com.ss.android.autoprice.R;
import com.ss.android.comment.view.NewCommentDetailActivity;
import com.ss.android.event2.EventTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewDetailActivityTest {

    /**
     * The content repeats the title and source inside a header. share_url is the link the copy row
     * must put on the clipboard.
     */
    private static final String ARTICLE = "{\"message\":\"success\",\"data\":{\"group_id\":6500,\"item_id\":6501,"
            + "\"title\":\"Spring drive\",\"source\":\"Auto Desk\",\"comment_count\":2,\"share_url\":\"http://m.example/a6500/\","
            + "\"content\":\"<header><h1>Spring drive</h1><span>Auto Desk</span></header><p>Body of the drive</p>\"}}";
    /**
     * Two comments with ids 901 and 902. Only the first has a digg_count of 3, so tests can add
     * fields to that comment alone by replacing that text. has_more false gives the list its
     * no-more foot.
     */
    private static final String COMMENTS = "{\"message\":\"success\",\"total_number\":2,\"has_more\":false,\"data\":["
            + "{\"cell_type\":1,\"comment\":{\"id\":\"901\",\"text\":\"Great car\",\"user_name\":\"Li\",\"user_id\":\"5\",\"digg_count\":3,\"group_id\":6500}},"
            + "{\"cell_type\":1,\"comment\":{\"id\":\"902\",\"text\":\"Too pricey\",\"user_name\":\"Wang\",\"user_id\":\"6\",\"digg_count\":0,\"group_id\":6500}}]}";

    /**
     * One related_news entry, drawn as "Autumn drive" in the related row above the comments.
     */
    private static final String RELATED = "{\"message\":\"success\",\"data\":{\"ordered_info\":[{\"name\":\"related_news\",\"data\":["
            + "{\"title\":\"Autumn drive\",\"open_page_url\":\"sslocal://detail?groupid=6800\",\"group_id\":6800,\"item_id\":6801}]}]}}";

    private static final String INFORMATION = "/motor/info/api/2/article/information/";
    private static final String COMMENT_LIST = "/motor/proxy/comment_list/article/v3/tab_comments/";
    private static final String COMMENT_ACTION = "/2/data/comment_action/";
    private static final String COLLECT = "/motor/discuss_ugc/collect_article/";

    private final TestServer server = new TestServer();
    /**
     * The screen that openDetailLink or a test opened last, or null; teardown pauses it.
     */
    private NewDetailActivity opened;

    @Before
    public void answerServers() {
        // Defaults for every test. The information answer carries an empty data object, and tests
        // re-answer or remove paths before opening the screen.
        server.answer("/article/full/", ARTICLE)
                .answer(INFORMATION, "{\"message\":\"success\",\"data\":{}}")
                .answer(COMMENT_LIST, COMMENTS)
                .install();
    }

    @After
    public void endProcess() throws Exception {
        if (opened != null) { // a page left resumed would take the information that a later test's page posts on the bus
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(opened);
        }
        TestServer.uninstall();
        // The video page reads the SIM's operator once per process; the process ends here.
        Field simChecked = DataPlanUtils.class.getDeclaredField("isSimChecked");
        simChecked.setAccessible(true);
        simChecked.set(null, false);
        TestAutoPriceApplication.endImagePipeline();
    }

    /** When the article cannot be loaded, the error page offers its retry button. */
    @Test
    public void failedArticleLoadOffersTheRetryButton() {
        // With no answer for the full-article path, the load fails and the error page appears.
        server.remove("/article/full/");
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=7100&item_id=7101");
        opened = activity;
        // settle stops as soon as the retry label is drawn. The assert fails if settle stopped
        // without it.
        TestScreens.settle(() -> TestScreens.drawn(activity, "重试"));

        assertTrue(TestScreens.drawn(activity, "重试"));
    }

    /** The article screen lays out and shows the article page for the group it was given. */
    @Test
    public void articleScreenShowsTheArticlePage() {
        // The factory builds the intent for the detail screen. The group is then given as long
        // extras, the same extras the link router puts on the intents it starts.
        Intent intent = new DetailIntentFactory().createDetailIntent(RuntimeEnvironment.getApplication(), null);
        intent.putExtra("view_single_id", true);
        intent.putExtra("group_id", 6500L);
        intent.putExtra("item_id", 6501L);
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        // Runs the work that setup posted to the main looper, so the page fragment has been added
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        NewDetailActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(page instanceof NewArticleDetailFragment);
        assertNotNull(page.getView());
        // Takes the screen through the rest of its life here, since this test does not set opened.
        controller.pause().stop().destroy();
    }

    /** A detail link shows the loaded article: its title in the title bar, its body and author on the page. */
    @Test
    public void detailLinkShowsTheLoadedArticle() {
        NewDetailActivity activity = openDetailLink();

        assertEquals(View.GONE, activity.getLoadingView().getVisibility());
        assertTrue(activity.getDetailFragment() instanceof NewArticleDetailFragment);
        drawn(TestScreens.findText(activity.findViewById(R.id.detail_title_bar), "Spring drive"));
        WebView web = activity.findViewById(R.id.auj);
        // Robolectric's web view records the HTML it was handed instead of rendering it. The page
        // must carry the article's body and its source.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>Body of the drive</p>") && page.contains("Auto Desk"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl); // the page has loaded
        // The information request must be in the log once the finished page is reported. The full
        // request list serves as the failure message.
        assertTrue(server.requests.toString(), !server.sentTo(INFORMATION).isEmpty());
    }

    /** The comment list under the article shows the answered comments, and at its foot that there are no more. */
    @Test
    public void commentListShowsTheAnsweredComments() {
        NewDetailActivity activity = openDetailLink();

        RecyclerView list = commentList(activity);
        assertNotNull(shownRow(list, "Li"));
        assertNotNull(shownRow(list, "Wang"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the foot of an answer with has_more false
        TestScreens.settle();
        assertTrue(TestScreens.drawn(activity, "没有更多了"));
        // The loading foot must not be drawn once has_more false has been answered.
        assertFalse(TestScreens.drawn(activity, "正在加载…"));
    }

    /** A tap on a comment's text opens the comment's detail; its reply is drawn in its row and in no other comment's row. */
    @Test
    public void commentTextOpensItsDetailAndItsReplyStaysInItsRow() {
        // Only the first comment contains "digg_count":3, so the reply count and the one reply are
        // added to it alone.
        server.answer(COMMENT_LIST, COMMENTS.replace("\"digg_count\":3,", "\"digg_count\":3,\"reply_count\":1,"
                + "\"reply_list\":[{\"id\":\"911\",\"user_name\":\"Zhao\",\"text\":\"Agreed\"}],"));
        NewDetailActivity activity = openDetailLink();
        RecyclerView list = commentList(activity);
        View row = shownRow(list, "Li");
        list.scrollBy(0, row.getTop()); // the comment to the list's top, its text below the avatar
        TestScreens.step();
        View avatar = drawn(row.findViewById(R.id.wb)); // the commenter's avatar, a square for its round picture
        assertEquals(avatar.getWidth(), avatar.getHeight());
        View text = drawn(row.findViewById(R.id.aih));
        // The text view may carry no click listener itself. The climb stops at the nearest parent
        // that does, the view that takes the tap.
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        text.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.comment.view.NewCommentDetailActivity", detail.getComponent().getClassName());
        assertEquals("901", detail.getStringExtra("comment_id"));

        // The first child of awk stands for the reply drawn in the row.
        View reply = ((android.view.ViewGroup) row.findViewById(R.id.awk)).getChildAt(0);
        // Up to ten half-height scrolls, stepping after each, until the reply is drawn.
        for (int i = 0; i < 10 && !TestScreens.drawn(reply); i++) {
            list.scrollBy(0, list.getHeight() / 2); // down to the reply, as a user scrolls
            TestScreens.step();
        }
        assertTrue(TestScreens.drawn(reply));
        // Rebinding the same holder to the next position puts the second comment, which has no
        // reply, into this row. The old reply must not stay drawn.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), list.getChildAdapterPosition(row) + 1);
        TestScreens.step();
        assertFalse(TestScreens.drawn(reply)); // the row now shows Wang's comment, which has no reply
    }

    /** The detail a tap on a comment's text opens lays the comment out at the page's width and draws its reply in the window. */
    @Test
    public void commentDetailFromACommentTapLaysTheCommentAtThePageWidth() {
        // Answers for the detail screen's three requests: the comment, its one reply and an empty
        // digg list.
        server.answer("/motor/proxy/comment_detail/", "{\"message\":\"success\",\"data\":{\"id\":901,\"text\":\"Great car\","
                + "\"comment_count\":1,\"user\":{\"user_id\":5,\"screen_name\":\"Li\"}}}")
                .answer("/motor/proxy/reply_list/", "{\"message\":\"success\",\"data\":{\"has_more\":false,\"total_count\":1,"
                + "\"data\":[{\"id\":\"911\",\"content\":\"Agreed\",\"user\":{\"user_id\":\"8\",\"screen_name\":\"Zhao\",\"avatar_url\":\"http://a/8.png\"}}]}}")
                .answer("/motor/proxy/digg_list/", "{\"message\":\"success\",\"data\":{\"total_count\":0,\"data\":[]}}");
        NewDetailActivity activity = openDetailLink();
        View text = drawn(shownRow(commentList(activity), "Li").findViewById(R.id.aih));
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        text.performClick();
        // The recorded start is replayed into a freshly built detail screen, since Robolectric
        // only records starts.
        Activity detail = Robolectric.buildActivity(NewCommentDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The replier's name being shown marks that the reply list has been answered and bound.
        TestScreens.settle(() -> TestScreens.shows(detail, "Zhao"));

        View comment = drawn(detail.findViewById(R.id.aus).findViewById(R.id.aih));
        int page = detail.getWindow().getDecorView().getWidth();
        // In a 480-pixel window the width must lie between 241 and 480. The message reports both
        // widths.
        assertTrue(comment.getWidth() + " of " + page, comment.getWidth() > page / 2 && comment.getWidth() <= page);
        detail.findViewById(R.id.a8v).scrollBy(0, detail.getWindow().getDecorView().getHeight() / 2); // half a screen up, as a user scrolls
        TestScreens.step();
        drawn(detail.findViewById(R.id.a8x).findViewById(R.id.aih)); // the reply, below the comment
    }

    /** Digging a comment sends the digg and the comment's count grows. */
    @Test
    public void diggOnACommentIsSentAndItsCountGrows() throws Exception {
        // digg_count 4 is the first comment's 3 plus this digg.
        server.answer(COMMENT_ACTION, "{\"message\":\"success\",\"digg_count\":4,\"user_digg\":1}");
        NewDetailActivity activity = openDetailLink();
        View row = shownRow(commentList(activity), "Li");

        row.findViewById(R.id.l).performClick();
        waitFor(COMMENT_ACTION);

        // The logged request names comment 901 and the digg action.
        assertTrue(server.sentTo(COMMENT_ACTION).get(0).contains("comment_id=901&action=digg"));
        // The digg view keeps its count in a private field named text, read here by reflection. It
        // must now hold the count from the answer.
        Field text = row.findViewById(R.id.l).getClass().getDeclaredField("text");
        text.setAccessible(true);
        assertEquals("4", text.get(row.findViewById(R.id.l)));

        row.findViewById(R.id.l).performClick(); // a second digg is not sent: the user is told it was dugg
        TestScreens.step();
        assertEquals(1, server.sentTo(COMMENT_ACTION).size());
        // The toast's text sits in the bo child of its view.
        assertEquals("你已经赞过了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.bo)).getText().toString());
    }

    /** When the comment's detail reports that its only digg was taken back, a new tap on the row's digg sends it again. */
    @Test
    public void diggTakenBackInTheCommentDetailIsSentAgain() {
        // The second comment starts at 0 diggs. The answer gives 1 and marks it as dugg by the
        // user.
        server.answer(COMMENT_ACTION, "{\"message\":\"success\",\"digg_count\":1,\"user_digg\":1}");
        NewDetailActivity activity = openDetailLink();
        shownRow(commentList(activity), "Wang").findViewById(R.id.l).performClick();
        waitFor(COMMENT_ACTION);

        // as the comment's detail tells it: no reply, no digg left, not dugg by the user
        com.ss.android.common.event.EventBus.dispatch(EventTypes.commentExtraInfoChanged, EventTypes.commentExtraInfoChanged,
                Long.valueOf(902L), Integer.valueOf(0), Integer.valueOf(0), Boolean.FALSE);
        // One step lets the bus event reach the list before the second tap.
        TestScreens.step();

        shownRow(commentList(activity), "Wang").findViewById(R.id.l).performClick();
        // The event cleared the dugg mark, so this tap is sent instead of being refused with a
        // toast.
        TestScreens.stepUntil(() -> server.sentTo(COMMENT_ACTION).size() == 2);
        assertEquals(2, server.sentTo(COMMENT_ACTION).size());
        assertTrue(server.sentTo(COMMENT_ACTION).get(1).contains("comment_id=902&action=digg"));
    }

    /** The title bar's more reads 更多 and opens the share panel. */
    @Test
    public void moreOnTheTitleBarOpensTheSharePanel() {
        NewDetailActivity activity = openDetailLink();

        TextView more = activity.findViewById(R.id.o2);
        assertEquals("更多", more.getText().toString());
        drawn(more).performClick();
        TestScreens.step();
        // The latest dialog shown is the share panel, and it must carry the copy-link row.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接"));
    }

    /** A tap on the tool bar's star sends the favourite and the star turns to favoured. */
    @Test
    public void favouriteIsSentAndTheButtonFlips() {
        server.answer(COLLECT, "{\"message\":\"success\",\"status\":0}");
        NewDetailActivity activity = openDetailLink();
        TextView favourite = (TextView) activity.findViewById(R.id.ayd);
        // The resource id that the star's left drawable was made from, read before the tap.
        int before = shadowOf(favourite.getCompoundDrawables()[0]).getCreatedFromResId();

        TestScreens.tap(activity, drawn(favourite));
        // The star is checked only once the favourite request is in the log.
        waitFor(COLLECT);

        assertTrue(server.sentTo(COLLECT).get(0).contains("group_id=6500"));
        assertEquals(R.drawable.iz, before);
        // iz is the star before the tap and v3 after it.
        assertEquals(R.drawable.v3, shadowOf(favourite.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The tool bar's share opens the share panel; the row reading 复制链接 copies the article's link. */
    @Test
    public void shareOpensThePanelWhoseRowsReadAsTheyAct() {
        NewDetailActivity activity = openDetailLink();

        drawn(activity.findViewById(R.id.aye)).performClick();
        TestScreens.step();
        Dialog panel = ShadowDialog.getLatestDialog();
        View root = panel.getWindow().getDecorView();
        assertNotNull(TestScreens.findText(root, "更多"));
        View copy = TestScreens.findText(root, "复制链接");
        assertTrue(TestScreens.drawn(copy));
        // Climbs from the label to the nearest parent with a click listener, as for comment text.
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        TestScreens.step();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // startsWith allows text after the share_url. The message shows the whole clip.
        assertTrue(String.valueOf(clipboard.getPrimaryClip()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://m.example/a6500/"));
    }

    /** A picture group opened by id gets the picture group page once its article has loaded. */
    @Test
    public void pictureGroupOpenedByIdGetsThePicturePage() {
        // group_flags 131072 with article_type 0 marks a picture group. The page changes only
        // after the article answer is parsed.
        server.answer("/article/full/", ARTICLE.replace("\"group_id\":6500,", "\"group_id\":6600,\"group_flags\":131072,\"article_type\":0,"));
        // The link's groupid matches the answered group.
        NewDetailActivity activity = openDetailLink(6600);

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(String.valueOf(page), page instanceof NewPicGroupDetailFragment);
    }

    /** A video article gets the video page once its article has loaded. */
    @Test
    public void videoArticleGetsTheVideoPage() {
        // The information path is left unanswered in this case.
        server.remove(INFORMATION);
        // group_flags 64 with a video_id and video_detail_info marks a video article.
        server.answer("/article/full/", ARTICLE.replace("\"group_id\":6500,", "\"group_id\":6700,\"group_flags\":64,\"video_id\":\"v65\","
                + "\"video_detail_info\":{\"video_id\":\"v65\",\"detail_video_large_image\":{\"url\":\"http://i/1.jpg\",\"width\":640,\"height\":360}},"));
        NewDetailActivity activity = openDetailLink(6700);

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(String.valueOf(page), page instanceof NewVideoDetailFragment);
    }

    /**
     * The related news of the information answer's ordered_info are drawn in a comment page added after that answer
     * came: back from a link followed inside the article binds the article again with a new comment page, and the
     * information is not asked for again.
     */
    @Test
    public void relatedNewsAreDrawnInACommentPageAddedAfterTheInformation() {
        server.answer(INFORMATION, RELATED);
        NewDetailActivity activity = openDetailLink();
        commentList(activity);
        waitFor(INFORMATION); // the information has come before the comment page below is added

        WebView web = activity.findViewById(R.id.auj);
        // Two history entries, the article's own base URL and a followed link, give the web view a
        // page to go back to. Back then returns to the article instead of closing the screen.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        shadowOf(web).pushEntryToHistory("http://m.example/a6800/"); // the web view went on to a link in the article
        activity.onBackPressed();
        TestScreens.stepUntil(() -> server.sentTo(COMMENT_LIST).size() == 2); // a new comment page asks for its comments
        commentList(activity);
        // The information from the first answer is reused, so there is only one request in all.
        assertEquals(1, server.sentTo(INFORMATION).size());
        assertTrue(TestScreens.drawn(activity, "Autumn drive"));
    }

    /**
     * The article's web view takes the page between the title bar and the tool bar; the tool bar's 评论 brings the
     * comments into it, a drag down shows the related row above them and at their top takes the page back to the
     * article, as a second 评论 does.
     */
    @Test
    public void commentOnTheToolBarTogglesTheArticleAndItsComments() {
        server.answer(INFORMATION, RELATED);
        NewDetailActivity activity = openDetailLink();
        assertTrue(articleShown(activity));
        RecyclerView list = commentList(activity);
        TestScreens.stepUntil(() -> TestScreens.drawn(activity, "Autumn drive")); // the information may come after the comments
        assertTrue(TestScreens.drawn(activity, "Autumn drive"));
        assertTrue(TestScreens.drawn(TestScreens.findText(list, "Li")));
        // With the comments brought in, the article no longer takes the page.
        assertFalse(articleShown(activity));

        dragDown(activity, list); // at the comments' top
        assertTrue(articleShown(activity));
        // The drag at the comments' top moved the page back and took the list out of view.
        assertFalse(TestScreens.drawn(list));

        // Each tap on 评论 switches between the comments and the article.
        tapComment(activity);
        assertTrue(TestScreens.drawn(list));
        tapComment(activity);
        assertTrue(articleShown(activity));
        assertFalse(TestScreens.drawn(list));
    }

    /** A related article with a type shows its type label in the type's colour. */
    @Test
    public void relatedNewsTypeIsDrawnInItsColour() {
        // type_color is #FF0000, which the type label must draw as Color.RED. The night colour is
        // left empty.
        server.answer(INFORMATION, RELATED.replace("\"group_id\":6800,",
                "\"group_id\":6800,\"type_name\":\"专题\",\"type_color\":\"#FF0000\",\"type_color_night\":\"\","));
        NewDetailActivity activity = openDetailLink();
        commentList(activity);
        TestScreens.stepUntil(() -> TestScreens.drawn(activity, "Autumn drive"));
        TextView type = (TextView) drawn(TestScreens.findText(activity.findViewById(R.id.wm), "专题"));
        assertEquals(Color.RED, type.getCurrentTextColor());
    }

    /** When the first comment page fails, 评论 shows its prompt below the related row, and a tap on the prompt asks again. */
    @Test
    public void failedCommentPageDrawsItsPromptAndATapOnItReloads() {
        // Related news is answered and the comment list removed, so the first comment page fails
        // while the related row still shows.
        server.answer(INFORMATION, RELATED).remove(COMMENT_LIST);
        NewDetailActivity activity = openDetailLink();
        openComments(activity);
        TextView prompt = (TextView) TestScreens.findText(activity.findViewById(R.id.wm), "网络异常\n点击屏幕重试");
        Rect shown = new Rect();
        // The visible rect must be at least as high as the text layout, so both lines of the
        // two-line prompt are on screen.
        assertTrue(drawn(prompt).getGlobalVisibleRect(shown) && shown.height() >= prompt.getLayout().getHeight()); // both lines
        // Only one comment request goes out before the tap.
        assertEquals(1, server.sentTo(COMMENT_LIST).size());

        TestScreens.tap(activity, prompt);
        TestScreens.stepUntil(() -> server.sentTo(COMMENT_LIST).size() == 2);
        assertEquals(2, server.sentTo(COMMENT_LIST).size());
    }

    /** An article with a media, scrolled down: the title bar draws 进入主页, and a tap on it opens the media's profile page. */
    @Test
    public void enterHomeOnAScrolledArticleOpensItsMediaPage() {
        // A media_info with id 77 and a name is added to the article. The profile page must
        // receive that id.
        server.answer("/article/full/", ARTICLE.replace("\"group_id\":6500,",
                "\"group_id\":6900,\"media_info\":{\"media_id\":77,\"name\":\"Auto Desk\",\"avatar_url\":\"http://a/77.png\"},"));
        NewDetailActivity activity = openDetailLink(6900);
        // Before any scroll, the title bar does not draw 进入主页.
        assertFalse(TestScreens.drawn(activity, "进入主页"));
        WebView web = activity.findViewById(R.id.auj);
        web.scrollTo(0, 400); // the reader scrolls down the article
        TestScreens.step();

        View home = drawn(TestScreens.findText(activity.findViewById(R.id.detail_title_bar), "进入主页"));
        TestScreens.tap(activity, home);
        TestScreens.step();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the tap opened nothing", link);
        // The tap starts a link, not the profile page. Replaying that link through the link router
        // gives the profile start.
        Activity router = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        Intent profile = shadowOf(router).getNextStartedActivity();
        assertEquals("com.ss.android.article.base.feature.pgc.PgcActivity", profile.getComponent().getClassName());
        // The media id arrives as a string extra, though the answer gave a number.
        assertEquals("77", profile.getStringExtra("media_id"));
    }

    /** Follows a detail link as a feed card or a push does, and waits for the article's comments to be asked for. */
    private NewDetailActivity openDetailLink() {
        return openDetailLink(6500);
    }

    private NewDetailActivity openDetailLink(long groupId) {
        // item_id stays 6501 for every group; only the groupid changes.
        NewDetailActivity activity = TestScreens.openLink("sslocal://detail?groupid=" + groupId + "&item_id=6501");
        opened = activity;
        // Waiting for the comment request and then taking 50 more steps gives the answers time to
        // be handled and bound.
        waitFor(COMMENT_LIST);
        for (int i = 0; i < 50; i++) {
            TestScreens.step();
        }
        return activity;
    }

    /** The comment page once its answer has come, opened as openComments does. */
    private static RecyclerView commentList(NewDetailActivity activity) {
        // Steps, at most 100 times, until the list holds at least three rows: the two answered
        // comments plus at least one more.
        RecyclerView list = TestScreens.find(activity.findViewById(R.id.wm), RecyclerView.class);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            TestScreens.step();
        }
        openComments(activity);
        return list;
    }

    /**
     * The web view reports its page loaded, and the comment page is brought into the window as a user does: the tool
     * bar's 评论 (which shows the comments from their first row), then a drag down to the rows above them.
     */
    private static void openComments(NewDetailActivity activity) {
        WebView page = (WebView) activity.findViewById(R.id.auj);
        // The web view here never loads, so progress 100 is reported to its chrome client by hand.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        TestScreens.step();
        RecyclerView list = TestScreens.find(activity.findViewById(R.id.wm), RecyclerView.class);
        // Nothing is done if the list is already drawn, so a second call does not toggle the
        // comments away again.
        if (!TestScreens.drawn(list)) {
            tapComment(activity);
            // canScrollVertically(-1) is true when rows lie above the shown ones, and only then
            // does the drag bring them in.
            if (list.canScrollVertically(-1)) {
                dragDown(activity, list);
            }
        }
    }

    /**
     * Whether the article's web view takes the page between the title bar and the tool bar: the page's first view,
     * of the page's size, and the page not scrolled on (Robolectric gives a web view its measured size, no bounds).
     */
    private static boolean articleShown(NewDetailActivity activity) {
        ViewGroup page = activity.findViewById(R.id.aui);
        View web = activity.findViewById(R.id.auj);
        Rect area = new Rect(), title = new Rect(), tool = new Rect();
        page.getGlobalVisibleRect(area);
        activity.findViewById(R.id.detail_title_bar).getGlobalVisibleRect(title);
        activity.findViewById(R.id.detail_tool_bar).getGlobalVisibleRect(tool);
        // All six conditions must hold. For example, a title bar ending at y 100 and a tool bar
        // starting at y 700 need the page area to run from 100 to 700 and a web view 600 pixels
        // high.
        return page.getChildAt(0) == web && page.getScrollY() == 0 && web.getMeasuredWidth() == area.width()
                && web.getMeasuredHeight() == area.height() && area.top == title.bottom && area.bottom == tool.top;
    }

    /** A tap on the tool bar's 评论 through the window, and the page's scroll run to its end. */
    private static void tapComment(NewDetailActivity activity) {
        TestScreens.tap(activity, drawn(activity.findViewById(R.id.ay5)));
        settleScroll(activity);
    }

    /** A finger's drag down through the window from near the view's top, most of its height. */
    private static void dragDown(NewDetailActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // One down time is shared by all events, and each later event comes 20 ms after the one
        // before.
        long t = SystemClock.uptimeMillis();
        // Eleven events: a down at i 0, moves for i 1 to 9 and an up at i 10. The y starts 10
        // pixels below the view's top and grows by 8 percent of its height each step, so a
        // 500-pixel view is dragged from top+10 to top+410.
        for (int i = 0; i <= 10; i++) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L,
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() / 2f, at[1] + 10 + i * view.getHeight() * 0.08f, 0));
        }
        settleScroll(activity);
    }

    /** The window's frames while the page scrolls on: Robolectric draws none, and a view's scroll moves as it is drawn. */
    private static void settleScroll(NewDetailActivity activity) {
        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap needs a non-zero size, so the window must already be laid out.
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            TestScreens.step();
            // Ten steps, each followed by a draw of the whole window, carry a scroll along ten
            // frames.
            window.draw(screen);
        }
    }

    /** The row showing the user's name on the screen, scrolling the list as a user would until it is drawn. */
    private static View shownRow(RecyclerView list, String userName) {
        // Up to ten tries, scrolling the list on by half its height whenever the name is not
        // drawn.
        for (int i = 0; i < 10; i++) {
            View name = TestScreens.findText(list, userName);
            if (name != null && TestScreens.drawn(name)) {
                // Climbs from the name's view to the list's direct child, which is the row.
                while (name.getParent() != list) {
                    name = (View) name.getParent();
                }
                return name;
            }
            // Math.max keeps the scroll at one pixel or more when the list has no height yet.
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            TestScreens.step();
        }
        // The message carries the list's size, to tell a list that was never laid out from one
        // that lacks the row.
        throw new AssertionError(userName + " is not shown in the comment list " + list.getWidth() + "x" + list.getHeight());
    }

    /** The view, failing unless it is drawn on the screen (shown, of non-zero size, not clipped away), as a user sees and taps it. */
    private static View drawn(View view) {
        // A null view fails here with the same message instead of reaching the drawn check.
        assertTrue(view + " is not drawn", view != null && TestScreens.drawn(view));
        return view;
    }

    /** Runs the main looper until a request to the path has been answered and handled. */
    private void waitFor(String pathPrefix) {
        // stepUntil steps the main looper until the path appears among the server's sent requests.
        TestScreens.stepUntil(() -> !server.sentTo(pathPrefix).isEmpty());
    }
}
