/*
 * Application base holding process-wide static settings and two initialization hooks for
 * subclasses. startActivity adds FLAG_ACTIVITY_NEW_TASK when it is missing, which Android requires
 * when starting an activity from a non-activity context.
 */
package com.ss.android.common.performance;

import android.app.Application;
import android.content.Intent;

public abstract class CommonConfig extends Application {
    public static int startedCount;
    public static String channelName;
    public static int cachedVersionCode = -1;
    public static String processName = "";
    public static boolean debugFlag;
    public static boolean lifecycleDisabled;

    public abstract void initCore();

    public abstract void initDelayed();

    @Override
    public void startActivity(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
    }


}
