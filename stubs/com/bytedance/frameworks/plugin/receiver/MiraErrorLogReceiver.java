// Outside SDK (the plug-in framework, served by no registry): its MiraErrorLogReceiver, through which a
// plug-in process hands its errors to the main process; here they go to the log.
package com.bytedance.frameworks.plugin.receiver;

import android.util.Log;

public final class MiraErrorLogReceiver {
    private MiraErrorLogReceiver() {
    }

    public static void send(String message, Throwable error) {
        Log.e("Mira", String.valueOf(message), error);
    }
}
