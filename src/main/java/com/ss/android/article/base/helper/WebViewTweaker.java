/*
 * Opens a settings screen where the user can manage this app, trying the most specific screen
 * first: two vendor notification-manager activities, then the system app-details page, then the
 * general application settings list. Each step starts an activity only when isIntentResolvable
 * finds one and reports whether it did, so the next step runs only when the previous one fails.
 * Nothing opens for a null context.
 */
package com.ss.android.article.base.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class WebViewTweaker {
    public static void openAppSettings(Context context) {
        if (context == null) return;

        if (!openColorOsNotificationSettings(context)) {
            if (!openPackageDetailSettings(context)) {
                openGeneralSettings(context);
            }
        }
    }

    /**
     * getColorOsIntent is tried first and getOppoCenterIntent only when the first does not
     * resolve. Any exception, for example from building the extras, returns false so
     * openAppSettings moves on.
     */
    private static boolean openColorOsNotificationSettings(Context context) {
        try {
            boolean started = false;
            Intent intent = getColorOsIntent(context);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
                started = true;
            }
            if (!started) {
                intent = getOppoCenterIntent(context);
                if (isIntentResolvable(intent, context)) {
                    context.startActivity(intent);
                    started = true;
                }
            }
            return started;
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean openPackageDetailSettings(Context context) {
        try {
            boolean started = false;
            // The package: URI selects this app's details page.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
                started = true;
            }
            return started;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Last step; openAppSettings ignores its result, so when nothing resolves no screen opens and
     * the caller is not told.
     */
    private static boolean openGeneralSettings(Context context) {
        try {
            boolean started = false;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
                started = true;
            }
            return started;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Asks the package manager for activities matching with MATCH_DEFAULT_ONLY; true if at least
     * one exists.
     */
    private static boolean isIntentResolvable(Intent intent, Context context) {
        if (context == null || intent == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Targets an explicit component and passes the package name, the app label and this class name
     * as extras. getString on labelRes throws when the app has no label resource, and the caller's
     * catch turns that into false.
     */
    private static Intent getColorOsIntent(Context context) {
        if (context == null) return null;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.notificationmanager", "com.coloros.notificationmanager.AppDetailPreferenceActivity"));
        intent.putExtra("pkg_name", context.getPackageName());
        intent.putExtra("app_name", context.getResources().getString(context
                .getApplicationInfo().labelRes));
        intent.putExtra("class_name", WebViewTweaker.class.getName());
        return intent;
    }

    /**
     * Same extras as getColorOsIntent, aimed at a different component.
     */
    private static Intent getOppoCenterIntent(Context context) {
        if (context == null) return null;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.oppo.notification.center", "com.oppo.notification.center.AppDetailActivity"));
        intent.putExtra("pkg_name", context.getPackageName());
        intent.putExtra("app_name", context.getResources().getString(context
                .getApplicationInfo().labelRes));
        intent.putExtra("class_name", WebViewTweaker.class.getName());
        return intent;
    }

}
