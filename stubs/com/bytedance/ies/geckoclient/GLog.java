// Outside SDK (the offline resource updater, served by no registry): its log, written under
// "GeckoClient" once debug() has turned it on.
package com.bytedance.ies.geckoclient;

import android.util.Log;

final class GLog {
    private static volatile boolean sDebug;

    private GLog() {
    }

    static void debug() {
        sDebug = true;
    }

    static void d(String msg) {
        if (sDebug) {
            Log.d("GeckoClient", msg);
        }
    }
}
