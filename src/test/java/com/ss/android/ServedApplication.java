package com.ss.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.retrofit2.RetrofitClient;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.motorcar.MotorCarFeedCache;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.auto.localpush.LocalPushManager;
import com.ss.android.auto.localpush.LocalPushPrefs;
import com.ss.android.basicapi.ui.datarefresh.cache.CacheTable;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The program's application as StartApplication starts it, with the app's servers played by the
 * test: every request of both HTTP clients (NetworkUtils2 and the retrofit stand-in) is recorded in
 * {@link #requests} and answered by {@link #answers} (null: 404).
 */
public class ServedApplication extends TestAutoPriceApplication.StartApplication {
    public static final List<HttpUrl> requests = Collections.synchronizedList(new ArrayList<>());
    public static volatile Function<HttpUrl, String> answers = url -> null;
    private static final List<ActivityController<SplashActivity>> started = new ArrayList<>();

    @Override
    public void onCreate() {
        dropProcessState();
        requests.clear();
        answers = url -> null;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            requests.add(url);
            String body = answers.apply(url);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(body == null ? 404 : 200).message(body == null ? "Not Found" : "OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body == null ? "{}" : body)).build();
        }).build();
        set(NetworkUtils2.class, "sClient", client);
        set(RetrofitClient.class, "sDefaultClient", client);
        dropServiceClients();
        super.onCreate();
    }

    /** Starts the launcher activity from the manifest's launch intent; the first-start permissions are granted. */
    public static SplashActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        started.add(controller);
        SplashActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        run(3000);
        return activity;
    }

    /** Closes a started screen as the user leaving it would: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        for (ActivityController<SplashActivity> controller : started) {
            if (controller.get() == activity && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        run(1000);
    }

    /**
     * Ends a test as the process would end: the program's background work of the start is let
     * finish, the screens are closed, the server answers nothing more and the state kept once per
     * process is dropped, so nothing of this test reaches the next one.
     */
    public static void end() {
        run(2000);
        for (ActivityController<SplashActivity> controller : new ArrayList<>(started)) {
            close(controller.get());
        }
        started.clear();
        // Requests still on their way get a 404 at once instead of going out to the network.
        answers = url -> null;
        dropServiceClients();
        dropProcessState();
    }

    /**
     * What the start keeps once per process, which a new process has anew: the feed cache's open
     * databases, the motor_car feed preload, the categories, local push.
     */
    private static void dropProcessState() {
        clear(CacheTable.class, "helpers");
        clear(MotorCarFeedCache.class, "instance");
        clear(CategoryManager.class, "sInstance");
        clear(LocalPushManager.class, "instance");
        clear(LocalPushPrefs.class, "instance");
    }

    /**
     * The services' clients are kept per host for the process (RetrofitFactory's and
     * RetrofitUtils'); dropped, they are built again on the client in place.
     */
    private static void dropServiceClients() {
        ((Map<?, ?>) get(RetrofitFactory.class, "sClients")).clear();
        ((Map<?, ?>) get(RetrofitUtils.class, "sClients")).clear();
    }

    /**
     * Runs the main looper for the given real time, as answers come back on other threads; the
     * test clock stands still (at most 500 tasks at a time, for views that post themselves again).
     */
    public static void run(long millis) {
        for (long t = 0; t <= millis; t += 20) {
            runDueTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Lets the given time pass on the test clock in frames of 16 ms, as on a device, where the clock
     * goes on between frames (scrollers and animations end).
     */
    public static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            runDueTasks();
            if (t % 160 == 0) {
                run(0);
            }
        }
    }

    private static void runDueTasks() {
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static void clear(Class<?> owner, String name) {
        set(owner, name, null);
    }

    private static Object get(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
