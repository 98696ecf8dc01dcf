/*
 * Clears the app's once-per-process static state by reflection before each start. It also provides
 * helpers for what some tests need: a native library folder, and dropping the image pipeline's
 * state. The nested StartApplication adds both the library folder and an emptied session listener
 * list of the event log. clear and set write a static field of any class by name, and a missing
 * field becomes a test failure.
 */
package com.ss.android;

import android.app.Application;
import android.os.Build;

import com.facebook.soloader.SoLoader;
import com.ss.android.account.SpipeData;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.globalcard.util.ImageShowSettings;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.utils.ThrottledClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Robolectric creates the manifest's application once per test, in one process, and uses a class
 * named Test + its name when there is one. The program starts once per process, and keeps its
 * start state in static fields that refuse a second start; this clears them first, as a new
 * process would have them, then starts the program as it is.
 */
public class TestAutoPriceApplication extends AutoPriceApplication {

    @Override
    public void onCreate() {
        // Cleared before super.onCreate, since the start reads these and would otherwise find the
        // earlier test's instances.
        clear(MediaAppData.class, "sInstance");
        clear(SpipeData.class, "sInstance");
        clear(AppLifecycleManager.class, "instance");
        // a click of an earlier test's screen blocks throttled clicks until a task on its ended looper
        set(ThrottledClickListener.class, "clickEnabled", true);
        // a device's runtime sets the system user agent when the process starts; the JVM does not
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + " Build/" + Build.ID + ")");
        // Runs only after the static fields are reset and the user agent is set.
        super.onCreate();
    }

    /**
     * A device process has a native library folder; Robolectric leaves applicationInfo.nativeLibraryDir
     * null, and SoLoader, run by Fresco when the image pipeline starts, reads it.
     */
    public static void giveNativeLibraryDir(Application app) {
        // Points at a lib folder under the data folder; only the path is set, and no folder is
        // created.
        app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
    }

    /**
     * For a test that started the image pipeline: other tests run after it in the same JVM, where the
     * process would have ended, so the pipeline and native library sources set up once per process,
     * and the image setting fixed for the life of the process (the first value is kept), go with it.
     */
    public static void endImagePipeline() {
        // Set to null so the next start of the pipeline builds its sources again.
        clear(SoLoader.class, "sSoSources");
        clear(ImageShowSettings.class, "instance");
        set(FrescoUtils.class, "initialized", false);
    }

    /**
     * Null fits only object fields; a primitive field must go through set with a boxed value, as
     * with false and true above.
     */
    static void clear(Class<?> owner, String name) {
        set(owner, name, null);
    }

    static void set(Class<?> owner, String name, Object value) {
        try {
            // Finds only fields declared by that class itself, not inherited ones. The null target
            // means the field must be static.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here rather than later.
            throw new AssertionError(e);
        }
    }

    /**
     * The program's application with what a device process has and Robolectric lacks: a native
     * library folder, and no analytics listeners left by earlier tests in this JVM.
     */
    public static class StartApplication extends TestAutoPriceApplication {
        @Override
        public void onCreate() {
            // Set before the start runs, so the folder is there whenever the image pipeline
            // starts.
            giveNativeLibraryDir(this);
            try {
                // Listeners added by earlier tests would otherwise receive this test's events, so
                // the static list is emptied in place.
                Field listeners = AppLog.class.getDeclaredField("sSessionListeners");
                listeners.setAccessible(true);
                ((List<?>) listeners.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }
}
