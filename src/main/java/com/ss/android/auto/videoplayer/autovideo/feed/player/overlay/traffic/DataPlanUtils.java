/*
 * Static helpers for the traffic tip. One opens a data-plan web page inside the app's browser
 * activity. The other decides once per process whether a SIM matches one of three operator codes
 * and caches the result in static fields. That check tries the default SIM first, then a
 * reflective per-subscription lookup, and swallows every error, so callers always get a boolean.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.application.MainProcessApp;

import java.lang.reflect.Method;
import java.util.List;

public final class DataPlanUtils {
    /**
     * Set before the lookup runs, so a lookup that throws still counts as done and is not retried.
     */
    private static boolean isSimChecked;
    private static boolean isChinaMobile;

    public static void openDataPlanPage(Context context) {
        if (context == null) {
            return;
        }
        // The settings value wins; an empty or null value falls back to the built-in address.
        String url = AppUgSettings.getInstance(MainProcessApp.getAppContext()).freeDataUrl.value;
        if (TextUtils.isEmpty(url)) {
            url = "https://dev.10086.cn/rwk/showFlow.action?channelId=YOUR_CHANNEL_ID&channelSeqId=YOUR_CHANNEL_SEQ_ID&pageType=ZEROSTOM";
        }
        Uri.Builder builder = new Uri.Builder();
        // The target address travels as the url query parameter of an sslocal webview URI, with
        // add_common_param set to 0.
        Uri dataPlanIntentUri = builder
                .scheme("sslocal")
                .path("webview")
                .appendQueryParameter("url", url)
                .appendQueryParameter("add_common_param", "0")
                .build();

        Intent intent = SchemaRouter.createBrowserIntent(context, dataPlanIntentUri);
        if (intent != null) {
            // The intent is pinned to a named activity in this app's package; if the intent is
            // null, nothing starts.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.ss.android.auto.activity.UploadBrowserActivity"));
            context.startActivity(intent);
        }

    }

    public static boolean isChinaMobileSim(Context context) {
        if (!isSimChecked) {
            isSimChecked = true;

            try {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // getSimOperator gives the default SIM's operator code; any exception lands in the
                // catch and leaves the answer false.
                final String opeartor = tm.getSimOperator();
                isChinaMobile = isChinaMobileOperator(opeartor);
            } catch (Throwable t) {
                isChinaMobile = false;
            }
            // Only a miss on the default SIM triggers the second, reflective check.
            if (!isChinaMobile) {
                try {
                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // From API 22 on, subscriptions are checked only when two or more are active;
                    // with fewer, the answer stays false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        final SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                        if (subscriptionManager.getActiveSubscriptionInfoCount() >= 2) {
                            final List<SubscriptionInfo> lis = subscriptionManager.getActiveSubscriptionInfoList();
                            if (!com.bytedance.common.utility.collection.b.a(lis)) {
                                for (SubscriptionInfo si : lis) {
                                    // The method is looked up by name on the runtime
                                    // TelephonyManager class and called with each subscription id;
                                    // the first match ends the loop.
                                    Method mth = Class.forName(tm.getClass().getName())
                                            .getDeclaredMethod("getSimOperatorNameForPhone", int.class);
                                    final String operator = (String) mth.invoke(tm, si.getSubscriptionId());
                                    if (isChinaMobileOperator(operator)) {
                                        isChinaMobile = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        final Method mth = Class.forName(tm.getClass().getName())
                                .getDeclaredMethod("getSimOperatorNameForPhone", int.class);
                        String opeartor = (String) mth.invoke(tm, 1);
                        isChinaMobile = isChinaMobileOperator(opeartor);
                    }
                } catch (Throwable t) {
                    // 这一块不能有任何异常
                }
            }
        }

        return isChinaMobile;
    }

    private static boolean isChinaMobileOperator(String operator) {
        // An exact string comparison against three fixed codes; a null operator matches none of
        // them.
        return TextUtils.equals("46000", operator)
                || TextUtils.equals("46002", operator)
                || TextUtils.equals("46007", operator);
    }
}
