/*
 * Opens a URL in an installed browser that answers one of two custom load-URL actions, trying the
 * first action and then the second. For each action, the first handler whose package name contains
 * "uc" in lower case gets an explicit intent. That intent carries the URL, a pd extra naming the
 * host package, and the new-task flag. It returns true once an activity is started and false when
 * neither action finds a handler.
 */
package com.ss.android.newmedia.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ss.android.common.util.UrlUtils;

public final class UcBrowserOpener extends BrowserOpener {
    @Override
    public final boolean openUrl(Context context, String url) {
        Intent intent;
        if (context == null || url == null) {
            return false;
        }
        if (!UrlUtils.isValidUrl(url)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        String hostPkg = context.getPackageName();
        try {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent("com.UCMobile.intent.action.LOADURL"), 65600)) {
                String pkg = (info == null || info.activityInfo == null) ? null : info.activityInfo.packageName;
                // A null handler, missing activity info or an empty package name is skipped; the
                // substring check is case-insensitive through toLowerCase.
                if (pkg != null && pkg.length() != 0 && pkg.toLowerCase().contains("uc")) {
                    intent = new Intent("com.UCMobile.intent.action.LOADURL");
                    intent.putExtra("UC_LOADURL", url);
                    intent.putExtra("pd", "addon:" + hostPkg);
                    intent.setPackage(pkg);
                    // The new-task flag lets the start succeed from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // Reached when the first action found no matching handler or threw, since exceptions there
        // are swallowed.
        try {
            for (ResolveInfo info2 : pm.queryIntentActivities(
                    new Intent("com.uc.browser.intent.action.LOADURL"), 65600)) {
                String pkg2 = (info2 == null || info2.activityInfo == null) ? null : info2.activityInfo.packageName;
                if (pkg2 != null && pkg2.length() != 0 && pkg2.toLowerCase().contains("uc")) {
                    PackageInfo packageInfo = pm.getPackageInfo(pkg2, 0);
                    int version = packageInfo != null ? packageInfo.versionCode : 0;
                    Intent intent2 = new Intent("com.uc.browser.intent.action.LOADURL");
                    if (version < 30) {
                        intent2.putExtra("UC_LOADURL", url);
                    } else {
                        intent2.putExtra("UC_LOADURL", "ext:cm_page/" + url);
                    }
                    // The second action also carries the current time in milliseconds.
                    intent2.putExtra("time_stamp", System.currentTimeMillis());
                    intent2.putExtra("pd", "addon:" + hostPkg);
                    intent2.setPackage(pkg2);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    return true;
                }
            }
        } catch (Exception e2) {
        }
        // Both actions failed, or found no handler whose package name contains "uc".
        return false;
    }

    @Override
    public final String getName() {
        return "open_uc";
    }
}
