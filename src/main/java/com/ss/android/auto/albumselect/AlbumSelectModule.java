/*
 * Holds the application context and a callback as static, process-wide state. init must run before
 * getCallback, which throws a RuntimeException while no callback is stored. init also passes the
 * application context on to DisplayUtils.
 */
package com.ss.android.auto.albumselect;

import android.content.Context;

import com.ss.android.auto.cropview.display.DisplayUtils;

public final class AlbumSelectModule {
    private static Context appContext;
    private static Callback2 callback;

    public static void init(Context context, Callback2 callback2) {
        appContext = context.getApplicationContext();
        callback = callback2;
        DisplayUtils.init(appContext);
    }

    public static AlbumSelectModule.Callback2 getCallback() {
        if (AlbumSelectModule.callback == null) {
            throw new RuntimeException("AlbumSelectModule must call init first");
        }
        return AlbumSelectModule.callback;
    }

    public interface Callback2 {
    }
}
