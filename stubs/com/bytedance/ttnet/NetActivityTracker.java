// Outside SDK (the network library, served by no registry): its NetActivityTracker, told when an
// activity comes to the front; it keeps the last one, weakly.
package com.bytedance.ttnet;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class NetActivityTracker {
    private static volatile WeakReference<Activity> sTopActivity;

    private NetActivityTracker() {
    }

    public static void onActivityResume(Activity activity) {
        sTopActivity = new WeakReference<>(activity);
    }
}
