/*
 * Drives screens in tests from outside. launch builds the launcher activity and grants the
 * permissions it asks for. openLink routes a link through the link activity and builds the screen
 * that activity starts. The idle, settle and step helpers run the main looper and sleep between
 * rounds, so work on other threads can post back. The remaining helpers walk the view tree to find
 * texts and views, judge whether something is shown, drawn or on top, tap it, or send a web page's
 * bridge call into a web view.
 */
package com.ss.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.auto.activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For tests of screens (their servers: TestServer): the program started from its launcher, a link
 * opened as the app opens it, the main looper run until what a test waits for has come, and the
 * views and texts a user sees.
 */
public final class TestScreens {

    private TestScreens() {
    }

    /** Starts the launcher activity as a launcher does, first-start permissions granted. */
    public static SplashActivity startFromLauncher() {
        // One idle runs the work the start posted before the activity is returned.
        SplashActivity activity = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the launcher activity as startFromLauncher() does; its controller ends it. */
    public static ActivityController<SplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume and makes it visible, all
        // driven by the manifest's launch intent.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity activity = controller.get();
        // Only the last permission request is answered; if the activity asked for none, nothing is
        // granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
            // permission reads as granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        return controller;
    }

    /** Opens a link as the app does (through AdsAppActivity) and shows the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openLink(String link) {
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The link must make the router start an activity; if it starts none, started is null.
        Intent started = shadowOf(router).getNextStartedActivity();
        try {
            // The screen is built with the same intent the router started, so it sees the link's
            // data and extras.
            return Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers come back on other threads), 1500 times 20 ms at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before each round, for at most 1500 rounds of about 20 ms,
        // roughly 30 s. A condition that never holds just returns after the last idle, without
        // failing.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One last idle runs whatever was posted when the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper 60 times 25 ms, while the background requests of a screen are answered. */
    public static void settle() {
        // 60 rounds of 25 ms give about 1.5 s of real time for the answers to come back.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper as settle() does, then on until the condition holds (requests left queued by earlier tests go first). */
    public static void settle(BooleanSupplier condition) {
        // settle runs first, so requests already queued are answered before the condition is
        // checked.
        settle();
        idleUntil(condition);
    }

    /** One step of the main looper; the clock moves on, so throttled buttons take clicks again. */
    public static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // idleFor moves the test clock 100 ms and runs what falls due, which lets throttled
        // buttons take clicks again. The 20 ms sleep gives other threads time to post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Steps the main looper until the condition holds (at most 200 steps), then 20 more for what came to be handled. */
    public static void stepUntil(BooleanSupplier condition) {
        // Up to 200 steps, 20 s of test clock. The 20 extra steps always run, even when the
        // condition held from the start.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            step();
        }
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /** Whether a shown view (itself and its parents visible) has this text. */
    public static boolean shows(Activity activity, String text) {
        View found = findText(activity.getWindow().getDecorView(), text);
        // isShown needs the view and all its parents to be visible and attached to a window.
        return found != null && found.isShown();
    }

    /** Whether a view with this text is drawn on the screen: shown, of non-zero size and not clipped away by its parents. */
    public static boolean drawn(Activity activity, String text) {
        return drawn(activity.getWindow().getDecorView(), text);
    }

    private static boolean drawn(View view, String text) {
        // contentEquals compares characters, so styled or spanned texts match the plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && drawn(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (drawn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the view is drawn on the screen: shown, of non-zero size and not clipped away by its parents. */
    public static boolean drawn(View view) {
        // getGlobalVisibleRect is false when the parents clip the view away entirely.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** A finger's tap at the view's centre, dispatched through the activity's window as a touch screen does. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, the ones the decor view's dispatch works in.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so the pair reads as a tap.
        // The test clock itself does not move.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The view that paints last at this point of the screen (a background, a picture or a text), walking the tree in
     * drawing order (children by index, then stably by Z); null where nothing paints.
     */
    public static View drawnLastAt(View view, int x, int y) {
        // Invisible, gone or fully transparent views paint nothing here, and neither do their
        // children.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Bounds are on screen, with the right and bottom edges excluded.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        Drawable picture = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        // A view paints if it has a background, an image or a non-empty text. A layout without a
        // background leaves the place to its children.
        boolean paints = view.getBackground() != null || picture != null
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        View last = paints ? view : null;
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // List.sort is stable, so children with equal Z keep their index order, as drawing
            // does.
            children.sort(Comparator.comparing(View::getZ));
            for (View child : children) {
                View found = drawnLastAt(child, x, y);
                // A later child that paints here replaces what came before; a child painting
                // nothing leaves last unchanged.
                last = found != null ? found : last;
            }
        }
        return last;
    }

    /** Whether nothing is drawn over the view's centre: what is drawn last there lies within the view. */
    public static boolean drawnOnTop(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Integer halves, so a view 5 pixels wide is probed at offset 2.
        View last = drawnLastAt(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // Walks up from the view drawn last. The answer is true when that view is the given view
        // or one of its descendants.
        for (View in = last; in != null; in = in.getParent() instanceof View ? (View) in.getParent() : null) {
            if (in == view) {
                return true;
            }
        }
        return false;
    }

    /** The screen's y of the view that shows the text. */
    public static int top(Activity activity, String text) {
        int[] at = new int[2];
        // If no visible text matches, findText returns null and this throws NullPointerException.
        findText(activity.getWindow().getDecorView(), text).getLocationOnScreen(at);
        return at[1];
    }

    /** The first text view with this text in the tree of the view, looking only through visible views. */
    public static View findText(View view, String text) {
        // Stops at views that are not VISIBLE, so texts under a hidden or gone parent are never
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Depth first: the first match in child order is returned.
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

    /** The first view of the type in the tree of the view (itself included). */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view is checked before its children, so a matching parent wins over matching
        // descendants.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call of a web page's script, as the page's bridge hands its message queue to the web view. */
    public static void pageCalls(WebView web, String func, String callbackId, JSONObject params) throws Exception {
        // The message fields as the page's bridge puts them in its queue: type call, callback id,
        // function name, params, and a JSSDK field of 2.
        JSONObject message = new JSONObject().put("__msg_type", "call").put("__callback_id", callbackId)
                .put("func", func).put("params", params).put("JSSDK", 2);
        // The queue is a JSON array holding this one message, encoded as UTF-8 bytes and then
        // Base64 without line breaks.
        String queue = Base64.encodeToString(new JSONArray().put(message).toString().getBytes("UTF-8"), Base64.NO_WRAP);
        // Handed to the web view client as a URL it is asked to override, with the encoded queue
        // after the &.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bytedance://private/setresult/SCENE_FETCHQUEUE&" + queue);
        // settle lets the call's answers and the background work it started come back.
        settle();
    }
}
