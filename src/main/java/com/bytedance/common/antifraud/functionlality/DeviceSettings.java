/*
 * Collects basic device attributes from the Android framework: the secure Android ID, the moment
 * the device booted, the name of the calling process, screen size and density, and screen
 * brightness. getInstance creates one shared instance holding the application context, and every
 * instance getter reads through that context. When the context is missing or a lookup fails, each
 * getter returns a fallback ("" or -1) instead of throwing, and most log the failure under the
 * "Settings" tag.
 */
package com.bytedance.common.antifraud.functionlality;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceSettings {

    /**
     * Created on the first getInstance call; the Context passed then is the only one used, and
     * arguments to later calls are ignored.
     */
    private static       DeviceSettings instance = null;
    private Context context = null;

    private DeviceSettings(Context context) {
        try {
            // If getApplicationContext throws, context stays null and every getter takes its
            // fallback branch.
            this.context = context.getApplicationContext();
        } catch (Exception e) {
            Logger.e("Settings", "create Settings failed: " + e.getMessage());
        }
    }

    public static DeviceSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceSettings.class) {
                if (instance == null) {
                    instance = new DeviceSettings(context);
                }
            }
        }
        return instance;
    }

    public final String getAndroidId() {
        String theAndroidId = "";
        try {
            if (context != null) {
                // "android_id" is the Settings.Secure.ANDROID_ID key; an absent value comes back
                // as null and is turned into "".
                theAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (theAndroidId == null) {
                    theAndroidId = "";
                }
            }
        } catch (Exception e) {
            Logger.e("Settings", "Settings.Secure.android_id get failed: " + e.getMessage());
        }
        return theAndroidId;
    }

    public static long getBootTime() {
        // Wall-clock now minus milliseconds since boot gives the epoch time of boot, e.g.
        // 1,000,000,000 − 400,000 = 999,600,000; the result moves if the user changes the wall
        // clock.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public final String getProcessName() {
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            if (context != null) {
                // "activity" is the ActivityManager service name; if the process list is null, the
                // iterator() call throws and the outer catch returns "".
                List<ActivityManager.RunningAppProcessInfo> procList = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses();
                Iterator             localIterator = procList.iterator();
                // Stops at the first entry whose pid matches and whose name is non-null; a
                // matching entry with a null name is skipped, and reaching the end yields "".
                while (true) {
                    if (localIterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo procInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
                        if (procInfo.pid != pid) {
                            continue;
                        }
                        processName = procInfo.processName;
                        if (processName != null) {
                            break;
                        }
                    } else {
                        processName = "";
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Settings", "getProcessName failed: " + e.getMessage());
        }
        return processName;
    }

    public final String getScreenInfo() {
        if (context == null) {
            return "";
        }
        // Width is initialised before the try so it is definitely assigned after the catch, while
        // height and density are set inside the catch; a failure after width was read keeps that
        // width.
        int screenWidth = 0;
        int screenHeight;
        int screenDensity;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            screenDensity = metrics.densityDpi;
        } catch (Exception e) {
            Logger.e("Settings", "get screen error", e);
            screenHeight = 0;
            screenDensity = 0;
        }
        // Produces "width,height,density", e.g. "1080,2340,440"; the fixed locale keeps the output
        // independent of the device's default locale.
        return String.format(Locale.CHINA, "%d,%d,%d", Integer.valueOf(screenWidth), Integer.valueOf(screenHeight), Integer.valueOf(screenDensity));
    }

    public final int getScreenBrightness() {
        if (context == null) {
            return -1;
        }
        int brightness = -1;
        try {
            // Reads the Settings.System brightness value; if the setting is missing, -1 is kept.
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException exception) {
            Logger.e("Settings", "get brightness failed: " + exception);
        }
        return brightness;
    }
}
