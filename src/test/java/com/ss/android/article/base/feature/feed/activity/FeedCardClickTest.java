package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.retrofit2.RetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.auto.ugc.video.activity.UgcVideoDetailActivity;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** From the start, with the feed answered: tapping a card in the home feed opens what the card shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class FeedCardClickTest {
    private static final String FEED = "{\"message\":\"success\",\"data\":["
            + "{\"type\":\"2000\",\"unique_id\":\"6500\",\"info\":{\"group_id\":\"6500\",\"item_id\":\"6501\","
            + "\"title\":\"An article\",\"open_url\":\"sslocal://detail?groupid=6500&item_id=6501\"}},"
            + "{\"type\":\"2004\",\"unique_id\":\"7700\",\"info\":{\"group_id\":\"7700\",\"title\":\"An ad\","
            + "\"raw_ad_data\":{\"id\":77,\"log_extra\":\"{}\",\"web_url\":\"https://ad.example/landing\"}}},"
            + "{\"type\":\"2313\",\"unique_id\":\"8800\",\"info\":{\"thread_id\":\"8800\",\"group_id\":\"8800\","
            + "\"title\":\"A video\",\"open_url\":\"sslocal://ugc_detail?g_id=8800&v_id=v88\"}}]}";

    @After
    public void endProcess() throws Exception {
        setServer(null);
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void articleCardOpensTheArticleScreenForItsGroup() throws Exception {
        Activity main = startWithFeed();
        tap(main, 0, null);
        Intent detail = opened(Robolectric.buildActivity(AdsAppActivity.class, opened(main, AdsAppActivity.class)).setup().get(),
                NewDetailActivity.class);
        assertEquals(6500L, detail.getLongExtra("group_id", 0));
    }

    @Test
    public void adCardOpensItsLandingPage() throws Exception {
        Activity main = startWithFeed();
        tap(main, 1, R.id.act);
        assertNotNull(opened(main, AdBrowserActivity.class));
    }

    @Test
    public void shortVideoCardOpensTheUgcVideoDetailScreen() throws Exception {
        Activity main = startWithFeed();
        tap(main, 2, null);
        Intent detail = opened(Robolectric.buildActivity(AdsAppActivity.class, opened(main, AdsAppActivity.class)).setup().get(),
                UgcVideoDetailActivity.class);
        assertEquals(8800L, detail.getLongExtra("com.ss.android.ugc.live.intent.extra.GROUP_ID", 0));
    }

    /** Starts the program from its launcher (first-start permissions granted) with the home feed answered. */
    private static Activity startWithFeed() throws Exception {
        OkHttpClient server = new OkHttpClient.Builder().addInterceptor(chain -> {
            boolean feed = chain.request().url().encodedPath().startsWith("/motor/stream/api/news/feed/");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(feed ? 200 : 404).message(feed ? "OK" : "Not Found")
                    .body(ResponseBody.create(MediaType.parse("application/json"), feed ? FEED : "{}")).build();
        }).build();
        setServer(server);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity main = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        String[] permissions = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, permissions,
                new int[permissions.length]);
        // the feed is fetched off the main thread: wait until its list holds the three cards
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            FeedFragment feed = feedOf(main.getSupportFragmentManager().getFragments());
            if (feed != null && feed.mRecyclerView.getAdapter() != null && feed.mRecyclerView.getAdapter().getItemCount() >= 3) {
                break;
            }
            Thread.sleep(20);
        }
        return main;
    }

    /** Taps the feed's card at a position (its view with the given id, or the card itself) as the feed's list binds it. */
    private static void tap(Activity main, int position, Integer viewId) {
        FeedFragment feed = feedOf(((SplashActivity) main).getSupportFragmentManager().getFragments());
        RecyclerView list = feed.mRecyclerView;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        View card = viewId == null ? holder.itemView : holder.itemView.findViewById(viewId);
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FeedFragment feedOf(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof FeedFragment && ((FeedFragment) fragment).mRecyclerView != null) {
                return (FeedFragment) fragment;
            }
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
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** The HTTP client of both network stacks; the service clients made on the old one are dropped. */
    private static void setServer(OkHttpClient client) throws Exception {
        setStatic(NetworkUtils2.class, "sClient", client);
        setStatic(RetrofitClient.class, "sDefaultClient", client);
        Field services = RetrofitUtils.class.getDeclaredField("sClients");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
