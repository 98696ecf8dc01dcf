package com.ss.android.article.base.feature.detail2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.retrofit2.RetrofitClient;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.DetailIntentFactory;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.picgroup.NewPicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.NewVideoDetailFragment;
import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic.DataPlanUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewDetailActivityTest {

    private static final String ARTICLE = "{\"message\":\"success\",\"data\":{\"group_id\":6500,\"item_id\":6501,"
            + "\"title\":\"Spring drive\",\"source\":\"Auto Desk\",\"comment_count\":2,\"share_url\":\"http://m.example/a6500/\","
            + "\"content\":\"<header><h1>Spring drive</h1><span>Auto Desk</span></header><p>Body of the drive</p>\"}}";
    private static final String COMMENTS = "{\"message\":\"success\",\"total_number\":2,\"has_more\":false,\"data\":["
            + "{\"cell_type\":1,\"comment\":{\"id\":\"901\",\"text\":\"Great car\",\"user_name\":\"Li\",\"user_id\":\"5\",\"digg_count\":3,\"group_id\":6500}},"
            + "{\"cell_type\":1,\"comment\":{\"id\":\"902\",\"text\":\"Too pricey\",\"user_name\":\"Wang\",\"user_id\":\"6\",\"digg_count\":0,\"group_id\":6500}}]}";

    /** The app's servers: a path prefix and its answer; every request is recorded as "METHOD path?query body". */
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void answerServers() throws Exception {
        answers.put("/article/full/", ARTICLE);
        answers.put("/article/information/", "{\"message\":\"success\",\"data\":{}}");
        answers.put("/comment_list/article/v3/tab_comments/", COMMENTS);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer sent = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(sent);
            }
            String path = request.url().encodedPath();
            requests.add(request.method() + " " + path + "?" + request.url().encodedQuery() + " " + sent.readUtf8());
            String body = null;
            synchronized (answers) {
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (path.contains(answer.getKey())) {
                        body = answer.getValue();
                    }
                }
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(body == null ? 404 : 200).message(body == null ? "Not Found" : "OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body == null ? "{}" : body)).build();
        }).build();
        setClient(NetworkUtils2.class, "sClient", client);
        setClient(RetrofitClient.class, "sDefaultClient", client);
        serviceClients().clear();
    }

    @After
    public void endProcess() throws Exception {
        setClient(NetworkUtils2.class, "sClient", null);
        setClient(RetrofitClient.class, "sDefaultClient", null);
        serviceClients().clear();
        // The video page reads the SIM's operator once per process; the process ends here.
        Field simChecked = DataPlanUtils.class.getDeclaredField("isSimChecked");
        simChecked.setAccessible(true);
        simChecked.set(null, false);
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The article screen lays out and shows the article page for the group it was given. */
    @Test
    public void articleScreenShowsTheArticlePage() {
        Intent intent = new DetailIntentFactory().createDetailIntent(RuntimeEnvironment.getApplication(), null);
        intent.putExtra("view_single_id", true);
        intent.putExtra("group_id", 6500L);
        intent.putExtra("item_id", 6501L);
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        NewDetailActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(page instanceof NewArticleDetailFragment);
        assertNotNull(page.getView());
        controller.pause().stop().destroy();
    }

    /** A detail link shows the loaded article: its title in the title bar, its body and author on the page. */
    @Test
    public void detailLinkShowsTheLoadedArticle() {
        NewDetailActivity activity = openDetailLink();

        assertEquals(View.GONE, activity.getLoadingView().getVisibility());
        assertTrue(activity.getDetailFragment() instanceof NewArticleDetailFragment);
        assertNotNull(findText(activity.findViewById(R.id.detail_title_bar), "Spring drive"));
        String page = shadowOf((WebView) activity.findViewById(R.id.auj)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>Body of the drive</p>") && page.contains("Auto Desk"));
        assertTrue(requests.toString(), sent("/article/information/") != null);
    }

    /** The comment list under the article shows the answered comments. */
    @Test
    public void commentListShowsTheAnsweredComments() {
        NewDetailActivity activity = openDetailLink();

        RecyclerView list = commentList(activity);
        assertNotNull(findText(list, "Li"));
        assertNotNull(findText(list, "Wang"));
    }

    /** Digging a comment sends the digg and the comment's count grows. */
    @Test
    public void diggOnACommentIsSentAndItsCountGrows() throws Exception {
        answers.put("/2/data/comment_action/", "{\"message\":\"success\",\"digg_count\":4,\"user_digg\":1}");
        NewDetailActivity activity = openDetailLink();
        View row = commentRow(commentList(activity), "Li");

        row.findViewById(R.id.l).performClick();
        waitFor("/2/data/comment_action/");

        assertTrue(sent("/2/data/comment_action/").contains("comment_id=901&action=digg"));
        Field text = row.findViewById(R.id.l).getClass().getDeclaredField("text");
        text.setAccessible(true);
        assertEquals("4", text.get(row.findViewById(R.id.l)));
    }

    /** The tool bar's favourite sends the favourite and the button turns to favoured. */
    @Test
    public void favouriteIsSentAndTheButtonFlips() {
        answers.put("/collect_article/", "{\"message\":\"success\",\"status\":0}");
        NewDetailActivity activity = openDetailLink();
        TextView favourite = (TextView) activity.findViewById(R.id.ayd);
        int before = shadowOf(favourite.getCompoundDrawables()[0]).getCreatedFromResId();

        activity.findViewById(R.id.aya).performClick();
        waitFor("/collect_article/");

        assertTrue(sent("/collect_article/").contains("group_id=6500"));
        assertEquals(R.drawable.iz, before);
        assertEquals(R.drawable.v3, shadowOf(favourite.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The tool bar's share opens the share panel; the row reading 复制链接 copies the article's link. */
    @Test
    public void shareOpensThePanelWhoseRowsReadAsTheyAct() {
        NewDetailActivity activity = openDetailLink();

        activity.findViewById(R.id.aye).performClick();
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        View root = panel.getWindow().getDecorView();
        assertNotNull(findText(root, "更多"));
        View copy = findText(root, "复制链接");
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://m.example/a6500/"));
    }

    /** A picture group opened by id gets the picture group page once its article has loaded. */
    @Test
    public void pictureGroupOpenedByIdGetsThePicturePage() {
        answers.put("/article/full/", ARTICLE.replace("\"group_id\":6500,", "\"group_id\":6600,\"group_flags\":131072,\"article_type\":0,"));
        NewDetailActivity activity = openDetailLink(6600);

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(String.valueOf(page), page instanceof NewPicGroupDetailFragment);
    }

    /** A video article gets the video page once its article has loaded. */
    @Test
    public void videoArticleGetsTheVideoPage() {
        answers.remove("/article/information/");
        answers.put("/article/full/", ARTICLE.replace("\"group_id\":6500,", "\"group_id\":6700,\"group_flags\":64,\"video_id\":\"v65\","
                + "\"video_detail_info\":{\"video_id\":\"v65\",\"detail_video_large_image\":{\"url\":\"http://i/1.jpg\",\"width\":640,\"height\":360}},"));
        NewDetailActivity activity = openDetailLink(6700);

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
        assertTrue(String.valueOf(page), page instanceof NewVideoDetailFragment);
    }

    /** Follows a detail link as a feed card or a push does, and waits for the article's comments to be asked for. */
    private NewDetailActivity openDetailLink() {
        return openDetailLink(6500);
    }

    private NewDetailActivity openDetailLink(long groupId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://detail?groupid=" + groupId + "&item_id=6501"));
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        Intent detail = shadowOf(router).getNextStartedActivity();
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, detail).setup().get();
        waitFor("/article/");
        for (int i = 0; i < 50; i++) {
            idle();
        }
        return activity;
    }

    /** The comment page, laid out one screen high as the detail scroll view gives it, once its answer has come. */
    private static RecyclerView commentList(NewDetailActivity activity) {
        RecyclerView list = findList(activity.findViewById(R.id.wm));
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View commentRow(RecyclerView list, String userName) {
        View row = findText(list, userName);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String sent(String path) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains(path)) {
                    return request;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until a request to the path has been answered and handled. */
    private void waitFor(String path) {
        for (int i = 0; i < 200 && sent(path) == null; i++) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /** One step of the main looper; the clock moves on, so throttled buttons take clicks again. */
    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The services' clients, made once per process on the client of their time. */
    private static Map<?, ?> serviceClients() throws Exception {
        Field clients = RetrofitFactory.class.getDeclaredField("sClients");
        clients.setAccessible(true);
        return (Map<?, ?>) clients.get(null);
    }

    private static void setClient(Class<?> owner, String name, OkHttpClient client) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, client);
    }
}
