/*
 * Process-wide singleton that owns the timer for the rating popup and can open an app market page.
 * Building the instance starts PromptCheckThread, which fills prefs, delaySeconds and shouldPrompt
 * and may call schedule. Each timer firing runs PromptTimerTask, which either posts PromptRunnable
 * to mainHandler to show the dialog or reschedules. release cancels the timer and drops the
 * instance, so the next getInstance builds a new one and repeats the checks.
 */
package com.ss.android.auto.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Timer;

public class FeedbackPrompter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FeedbackPrompter instance = null;

    public Timer timer;
    /**
     * Bound to the main looper so work on the timer thread can post UI actions, such as showing
     * the dialog, to the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    long delaySeconds;
    /**
     * Market app packages in the priority order openMarket uses.
     */
    private String[] marketPackages = new String[]{"com.tencent.android.qqdownloader",
            "com.xiaomi.market",
            "com.huawei.appmarket",
            "com.oppo.market",
            "com.bbk.appstore",
            "com.baidu.appsearch",
            "com.qihoo.appstore",
            "com.ijinshan.ShouJiKongService",
            "com.wandoujia.phoenix2"
    };
    boolean shouldPrompt;
    SharedPreferences prefs;


    private FeedbackPrompter() {
        new PromptCheckThread(this).start();
    }

    public static FeedbackPrompter getInstance() {
        if (instance == null) {
            synchronized (FeedbackPrompter.class) {
                if (instance == null) {
                    instance = new FeedbackPrompter();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps at most one pending prompt: any earlier timer is cancelled and a fresh one fires once
     * after seconds × 1000 ms. For example, 30 seconds gives a 30000 ms delay.
     */
    public final void schedule(long seconds) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new PromptTimerTask(this), seconds * 1000);

    }

    public final void openMarket(Context context) {
        if (context == null) {
            return;
        }
        Intent marketIntent = MarketIntents.marketIntent(context.getPackageName());
        PackageManager pkgManager = context.getPackageManager();
        ResolveInfo targetInfo = null;
        // Lists every activity that can handle the market intent.
        List<ResolveInfo> infos = pkgManager.queryIntentActivities(marketIntent, 32);
        // Prefer the known markets in the listed order, otherwise take the first match.
        for (String packageName : marketPackages) {
            boolean found = false;
            for (ResolveInfo info : infos) {
                if (info.activityInfo.packageName.equals(packageName)) {
                    targetInfo = info;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        // When no preferred package matches, the first resolver found is used. With no resolvers
        // at all, nothing is started.
        if (targetInfo == null && infos.size() != 0) {
            targetInfo = infos.get(0);
        }
        if (targetInfo == null) {
            return;
        }
        // Pinning the package sends the view straight to the chosen market app rather than letting
        // any handler take it.
        marketIntent.setPackage(targetInfo.activityInfo.packageName);
        context.startActivity(marketIntent);

    }

    public final void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing the instance lets the next getInstance build a new prompter, which starts a new
        // check thread.
        instance = null;
    }


    public static final class MarketIntents {

        public static Intent marketIntent(String pkgName) {
            // Builds a market details URI for the given package. openMarket and PromptCheckThread
            // both use it, the latter to test whether a market app is installed.
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            return new Intent(Intent.ACTION_VIEW, uri);
        }
    }
}
