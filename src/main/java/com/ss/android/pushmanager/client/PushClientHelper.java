/*
 * Receives activity lifecycle notices for the push client. onActivityDestroyed has no effect and
 * accepts any context, null included.
 */
package com.ss.android.pushmanager.client;

import android.content.Context;

/**
 * Tells the push client of the app's activities; the push service is not available, so there is
 * no client to tell.
 */
public class PushClientHelper {
    public static void onActivityDestroyed(Context context) {
    }
}
