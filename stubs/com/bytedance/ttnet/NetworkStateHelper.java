// Outside SDK (the network library, served by no registry): its NetworkStateHelper, told when an
// activity comes to the front; it keeps the time of the last one.
package com.bytedance.ttnet;

import android.app.Activity;
import android.os.SystemClock;

public final class NetworkStateHelper {
    private static volatile long sLastResumeTime;

    private NetworkStateHelper() {
    }

    public static void onActivityResumed(Activity activity) {
        sLastResumeTime = SystemClock.elapsedRealtime();
    }
}
