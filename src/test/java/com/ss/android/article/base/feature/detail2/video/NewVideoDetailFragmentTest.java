package com.ss.android.article.base.feature.detail2.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.retrofit2.RetrofitClient;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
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
import org.robolectric.annotation.Config;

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
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewVideoDetailFragmentTest {

    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void answerServers() throws Exception {
        answers.put("/article/full/", "{\"message\":\"success\",\"data\":{\"group_id\":6700,\"item_id\":6701,\"group_flags\":64,"
                + "\"title\":\"Test drive of the coupe\",\"content\":\"<p>video</p>\",\"video_id\":\"v67\","
                + "\"media_info\":{\"media_id\":77,\"name\":\"Auto Desk\"},"
                + "\"video_detail_info\":{\"video_id\":\"v67\",\"detail_video_large_image\":{\"uri\":\"c/1\",\"width\":640,\"height\":360}}}}");
        answers.put("/article/information/", "{\"message\":\"success\",\"data\":{\"group_id\":6700,"
                + "\"key_frames\":[{\"frame_start_time\":0,\"frame_end_time\":30,\"section_tips\":\"Start\"}],"
                + "\"related_video_toutiao\":[{\"card_type\":\"video\",\"group_id\":6800,\"item_id\":6801,\"title\":\"Winter test\",\"video_id\":\"v68\"}]}}");
        answers.put("/comment_list/article/v3/tab_comments/", "{\"message\":\"success\",\"total_number\":1,\"has_more\":false,"
                + "\"data\":[{\"cell_type\":1,\"comment\":{\"id\":\"901\",\"text\":\"Great car\",\"user_name\":\"Li\",\"user_id\":\"5\"}}]}");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            requests.add(path);
            String body = null;
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (path.contains(answer.getKey())) {
                    body = answer.getValue();
                }
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(body == null ? 404 : 200).message("")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body == null ? "{}" : body)).build();
        }).build();
        set(NetworkUtils2.class, "sClient", client);
        set(RetrofitClient.class, "sDefaultClient", client);
        serviceClients().clear();
    }

    @After
    public void endProcess() throws Exception {
        set(NetworkUtils2.class, "sClient", null);
        set(RetrofitClient.class, "sDefaultClient", null);
        serviceClients().clear();
        // The video page reads the SIM's operator once per process; the process ends here.
        set(DataPlanUtils.class, "isSimChecked", false);
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A video article opened by its link shows its title, author, related videos and comments under the player's layers. */
    @Test
    public void videoPageShowsTheArticleRelatedVideosAndComments() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://detail?groupid=6700&item_id=6701"));
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !(requests.toString().contains("/information/") && requests.toString().contains("/tab_comments/")); i++) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }

        assertTrue(activity.getDetailFragment() instanceof NewVideoDetailFragment);
        View player = activity.findViewById(R.id.m0);
        RecyclerView thumbs = (RecyclerView) player.findViewById(R.id.c4).findViewById(R.id.ams);
        assertEquals(1, thumbs.getAdapter().getItemCount()); // the answered key frame, on the control layer
        ListView info = (ListView) activity.findViewById(R.id.aum);
        View page = info.getAdapter().getView(0, null, info);
        assertNotNull(findText(page, "Test drive of the coupe"));
        assertNotNull(findText(page, "Auto Desk"));
        ViewGroup related = (ViewGroup) info.getAdapter().getView(1, null, info).findViewById(R.id.a1c);
        assertNotNull(findText(related, "Winter test"));
        RecyclerView comments = null;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DetailCommentFragment) {
                comments = findList(shown.getView());
            }
        }
        for (int i = 0; i < 100 && comments.getAdapter().getItemCount() < 2; i++) {
            idle();
        }
        comments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 480, 800);
        assertNotNull(findText(comments, "Li"));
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

    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Map<?, ?> serviceClients() throws Exception {
        Field clients = RetrofitFactory.class.getDeclaredField("sClients");
        clients.setAccessible(true);
        return (Map<?, ?>) clients.get(null);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
