package com.ss.android.article.base.feature.detail2.picgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bytedance.retrofit2.RetrofitClient;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class NewPicGroupDetailFragmentTest {

    private static final String GALLERY = "{\"message\":\"success\",\"data\":{\"group_id\":6600,\"item_id\":6601,"
            + "\"group_flags\":131072,\"article_type\":0,\"title\":\"The new coupe\",\"gallery\":["
            + "{\"sub_title\":\"Front\",\"sub_abstract\":\"The front of the coupe\",\"sub_image\":{\"uri\":\"p/front\",\"width\":640,\"height\":480}},"
            + "{\"sub_title\":\"Rear\",\"sub_abstract\":\"The rear lights\",\"sub_image\":{\"uri\":\"p/rear\",\"width\":640,\"height\":480}}]}}";

    @Before
    public void answerServers() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            boolean article = chain.request().url().encodedPath().contains("/article/full/");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(article ? 200 : 404).message("")
                    .body(ResponseBody.create(MediaType.parse("application/json"), article ? GALLERY : "{}")).build();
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
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A picture group opened by its link shows its pictures with their captions and pages through them. */
    @Test
    public void picturesAndCaptionsShowAndPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://detail?groupid=6600&item_id=6601"));
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && !(activity.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container)
                instanceof NewPicGroupDetailFragment); i++) {
            idle();
        }
        idle();

        ViewPager pictures = (ViewPager) activity.findViewById(R.id.ir);
        TextView caption = (TextView) activity.findViewById(R.id.axl);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(2, pictures.getChildCount());
        assertEquals("1/2 The front of the coupe", caption.getText().toString());
        assertTrue(caption.isShown());

        pictures.setCurrentItem(1);
        idle();
        assertEquals("2/2 The rear lights", caption.getText().toString());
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
