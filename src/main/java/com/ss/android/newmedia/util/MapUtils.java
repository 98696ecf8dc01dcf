/*
 * Builds one route-planning deep link per installed map app. Labels and uris are parallel lists,
 * so a dialog choice at index which opens the matching link. Apps are checked in a fixed order,
 * Amap, Baidu, then Tencent, which is also the dialog order. With no app installed a toast is
 * shown, and with one its link opens directly. A null context or an empty latitude or longitude
 * returns without any UI.
 */
package com.ss.android.newmedia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the user to a destination in a map app: the installed ones among Gaode (Amap), Baidu and
 * Tencent maps are offered in a dialog, or opened at once when only one is installed. The
 * coordinates are GCJ-02 (the system Chinese map apps and the server use).
 */
public final class MapUtils {
    private static final String PKG_AMAP = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_TENCENT = "com.tencent.map";

    private MapUtils() {
    }

    /** Same as {@link #showMapDialog}. */
    public static void openMap(Context context, String latitude, String longitude, String name) {
        showMapDialog(context, latitude, longitude, name);
    }

    public static void showMapDialog(final Context context, final String latitude, final String longitude,
                                     final String name) {
        if (context == null || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        final List<String> labels = new ArrayList<>();
        final List<Uri> uris = new ArrayList<>();
        // A null name becomes an empty string, so every link carries a destination parameter even
        // when it is blank.
        String destination = name != null ? name : "";
        if (isInstalled(context, PKG_AMAP)) {
            labels.add("高德地图");
            // Only the app name and destination are encoded; latitude and longitude go into the
            // link exactly as given.
            uris.add(Uri.parse("androidamap://route?sourceApplication=" + Uri.encode(appName(context))
                    + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(destination)
                    + "&dev=0&t=0"));
        }
        if (isInstalled(context, PKG_BAIDU)) {
            labels.add("百度地图");
            uris.add(Uri.parse("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                    + "|name:" + Uri.encode(destination) + "&coord_type=gcj02&mode=driving"));
        }
        if (isInstalled(context, PKG_TENCENT)) {
            labels.add("腾讯地图");
            uris.add(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(destination)
                    + "&tocoord=" + latitude + "," + longitude));
        }
        if (uris.isEmpty()) {
            Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uris.size() == 1) {
            open(context, uris.get(0));
            return;
        }
        // Reached only with two or three apps; the lambda reads the final lists, so the index and
        // the link always match.
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> open(context, uris.get(which)))
                .show();
    }

    private static void open(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "无法打开地图", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String appName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // Falls back to the package name when the label is null.
        return label != null ? label.toString() : context.getPackageName();
    }
}
