package com.ss.android;

import com.ss.android.account.SpipeData;
import com.ss.android.newmedia.MediaAppData;

import java.lang.reflect.Field;

/**
 * Robolectric creates the manifest's application once per test, in one process, and uses a class
 * named Test + its name when there is one. The program starts once per process, and keeps its
 * start state in static fields that refuse a second start; this clears them first, as a new
 * process would have them, then starts the program as it is.
 */
public class TestAutoPriceApplication extends AutoPriceApplication {

    @Override
    public void onCreate() {
        clear(MediaAppData.class, "sInstance");
        clear(SpipeData.class, "sInstance");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
