/*
 * Holds one static Context for the whole process, replaced by each setContext call.
 */
package com.ss.android.auto.ugc.video.helper;

import android.content.Context;

public final class AppContextHolder {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
