package com.ss.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.retrofit2.RetrofitClient;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.retrofit.RetrofitFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * For tests of screens: the API servers, played by the test (the service interfaces' requests get
 * the answer given for the longest prefix of their path and query, others 404, and are kept in
 * order; end() puts the client back as a new process has it), a link opened as the app opens it,
 * and the texts a user sees.
 */
public final class TestScreens {
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> answers = new LinkedHashMap<>();

    private TestScreens() {
    }

    public static void answer(String pathAndQueryPrefix, String body) {
        if (answers.isEmpty()) {
            setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
                String asked = chain.request().url().encodedPath()
                        + (chain.request().url().encodedQuery() == null ? "" : "?" + chain.request().url().encodedQuery());
                requests.add(asked);
                String found = null;
                synchronized (answers) {
                    for (String prefix : answers.keySet()) {
                        if (asked.startsWith(prefix) && (found == null || prefix.length() > found.length())) {
                            found = prefix;
                        }
                    }
                }
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(found == null ? 404 : 200).message(found == null ? "Not Found" : "OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), found == null ? "{}" : answers.get(found)))
                        .build();
            }).build());
        }
        synchronized (answers) {
            answers.put(pathAndQueryPrefix, body);
        }
    }

    public static void end() {
        answers.clear();
        requests.clear();
        setClient(null);
    }

    /** Starts the launcher activity as a launcher does, first-start permissions granted. */
    public static Activity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens a link as the app does (through AdsAppActivity) and shows the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openLink(String link) {
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent started = shadowOf(router).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers come back on other threads), at most 5 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown view (itself and its parents visible) has this text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void setClient(OkHttpClient client) {
        try {
            Field field = RetrofitClient.class.getDeclaredField("sDefaultClient");
            field.setAccessible(true);
            field.set(null, client);
            // the services' clients are kept per host; new ones take the client set here
            Field clients = RetrofitFactory.class.getDeclaredField("sClients");
            clients.setAccessible(true);
            ((Map<?, ?>) clients.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
