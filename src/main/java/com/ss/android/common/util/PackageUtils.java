package com.ss.android.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

/**
 * Helpers about packages, processes, files and the device: installed apps, launch intents,
 * directories, ROM and phone state.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    // ---- packages and intents ----

    public static boolean isInstalledApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalledApp(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isInstalledApp(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isInstalledApp(context, packageName);
    }

    /**
     * Whether the file at path is an apk the package manager can read.
     */
    public static boolean isValidApk(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }

    /**
     * The launcher intent of packageName, started as a new task on top; null when it has none.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return getLaunchIntentForPackage(context, packageName);
    }

    public static Intent createLaunchIntent(Context context, String packageName) {
        return getLaunchIntentForPackage(context, packageName);
    }

    /**
     * Whether schema can be opened by the installed app packageName.
     */
    public static boolean canOpenWithApp(Context context, String packageName, String schema) {
        if (!isInstalledApp(context, packageName) || TextUtils.isEmpty(schema)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
        intent.setPackage(packageName);
        return isIntentAvailable(context, intent);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
        }
        return true;
    }

    // ---- processes ----

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new java.io.FileInputStream("/proc/" + pid + "/cmdline")));
            try {
                String line = reader.readLine();
                return line != null ? line.trim().replace("\u0000", "") : null;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.equals(context.getPackageName());
    }

    public static boolean isNotificationEnabled(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 1 when the app may show notifications (and so badges), 0 when it may not.
     */
    public static int getStatus(Context context) {
        return isNotificationEnabled(context) ? 1 : 0;
    }

    // ---- files ----

    /**
     * The app's files directory on external storage when it is mounted, else its internal one.
     */
    public static File getStorageDir(Context context) {
        File dir = null;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        return dir != null ? dir : context.getFilesDir();
    }

    public static String getExternalFilesDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    /**
     * Total size of the files under dir; with countDirs, directory entries count too.
     */
    public static long getDirectorySize(File dir, boolean countDirs) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = countDirs ? dir.length() : 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirectorySize(child, countDirs);
            }
        }
        return size;
    }

    /**
     * Deletes the files under path, keeping the directory itself.
     */
    public static void clearDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    public static void deleteDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void notifyMediaScanner(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    // ---- device ----

    /**
     * The radio network type of the phone (TelephonyManager.NETWORK_TYPE_*), or -1.
     */
    public static int getNetworkState(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getNetworkType() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The mobile country code of the current network, or -1 when unknown.
     */
    public static int getMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getNetworkOperator() : null;
            if (operator != null && operator.length() >= 3) {
                return Integer.parseInt(operator.substring(0, 3));
            }
        } catch (Exception ignore) {
        }
        return -1;
    }

    /**
     * The ROM's version, read from the system properties of known ROMs, else the build display.
     */
    public static String getRomVersion() {
        String emui = getSystemProperty("ro.build.version.emui");
        if (!TextUtils.isEmpty(emui)) {
            return emui;
        }
        String miui = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(miui)) {
            return "miui_" + miui + "_" + Build.VERSION.INCREMENTAL;
        }
        return Build.DISPLAY;
    }

    public static boolean isEmui(String romVersion) {
        return (romVersion != null && romVersion.toLowerCase(Locale.ENGLISH).contains("emotionui"))
                || isHuawei();
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Hardware acceleration is known to misdraw on some old devices.
     */
    public static boolean shouldDisableHwAcceleration() {
        String model = Build.MODEL != null ? Build.MODEL.toLowerCase(Locale.ENGLISH) : "";
        return model.contains("gt-i9300") || model.contains("mi 2");
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
