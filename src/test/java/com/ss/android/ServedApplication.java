/*
 * Starts the app for screen tests with a fresh test server and cleared start-time singletons, then
 * drives the main looper for the test. start launches the splash screen, keeps its controller and
 * runs the looper. close and end take the started screens down, and end also installs a new server
 * and clears the same singletons. run lets real time pass while the test clock stands still, and
 * frames moves the test clock in 16 ms steps.
 */
package com.ss.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.motorcar.MotorCarFeedCache;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.auto.localpush.LocalPushManager;
import com.ss.android.auto.localpush.LocalPushPrefs;
import com.ss.android.basicapi.ui.datarefresh.cache.CacheTable;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's application as StartApplication starts it, with the app's servers played by the
 * test: {@link #server}, put in place before the start, answers nothing until the test answers.
 */
public class ServedApplication extends TestAutoPriceApplication.StartApplication {
    /**
     * Replaced at each create and each end. Because it is volatile, a newly installed server is
     * seen by other threads at once.
     */
    public static volatile TestServer server = new TestServer();
    /**
     * Controllers of the screens opened by start, kept so close and end can destroy them; end
     * empties the list.
     */
    private static final List<ActivityController<SplashActivity>> started = new ArrayList<>();

    @Override
    public void onCreate() {
        // Runs before super.onCreate so the start builds these anew instead of reusing an earlier
        // test's.
        dropProcessState();
        server = new TestServer().install();
        super.onCreate();
    }

    /** Starts the launcher activity from the manifest's launch intent; the first-start permissions are granted. */
    public static SplashActivity start() {
        ActivityController<SplashActivity> controller = TestScreens.launch();
        started.add(controller);
        // Gives 3 s of real time for the launch's background work and the answers it waits for.
        run(3000);
        return controller.get();
    }

    /** Closes a started screen as the user leaving it would: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        for (ActivityController<SplashActivity> controller : started) {
            // Skips screens already destroyed, so closing the same activity twice never drives its
            // controller a second time.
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
        server = new TestServer().install();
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
     * Runs the main looper for the given real time, as answers come back on other threads; the
     * test clock stands still (at most 500 tasks at a time, for views that post themselves again).
     */
    public static void run(long millis) {
        // Runs the due tasks once per 20 ms sleep. run(3000) makes 151 rounds, and run(0) makes
        // one round and one sleep.
        for (long t = 0; t <= millis; t += 20) {
            runDueTasks();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt stops the loop at once, leaving the rest of the time unrun.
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
            // Every tenth frame (t = 0, 160, 320 and so on), run(0) also lets 20 ms of real time
            // pass, so answers from other threads can get in.
            if (t % 160 == 0) {
                run(0);
            }
        }
    }

    private static void runDueTasks() {
        // Capped at 500 tasks per call, so a view that keeps posting itself cannot hold the loop
        // forever.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
