/*
 * Decides when to show the notification-permission dialog (AuthorizeDialog) while system
 * notifications are off. incrementArticleCount counts articles opened per day and recordAppUseTime
 * adds up use time per day, both in the "push_record_table" preferences. tryShowPush checks them
 * against AppUgSettings thresholds, then shows the dialog, records the show and clears the
 * counters. shouldShowPush limits how often the dialog appears and caches that answer in showState
 * until a dialog is shown. lastActiveTime marks the start of the current use period and is read by
 * both time methods.
 */
package com.ss.android.article.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.ss.android.article.base.ui.AuthorizeDialog;
import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.image.FrescoUtils;

import java.util.Calendar;

public final class ActivityRegistry {

    /**
     * Created lazily under the class lock in getInstance, so one registry, its cached limit
     * decision and its use-period start are shared by all callers.
     */
    private static ActivityRegistry instance = null;

    /**
     * Start in milliseconds of the use period not yet saved; 0 means unset, which only the first
     * tryShowPush call fills in. It moves forward only in tryShowPush, showDialog and
     * resetActiveTime.
     */
    private long lastActiveTime = 0;

    private AppUgSettings pushConfig;

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    private static final int STATE_EMPTY = -1;
    private static final int STATE_SHOULD_NOT_SHOW = 0;
    private static final int STATE_SHOULD_SHOW = 1;
    /**
     * Cached answer of shouldShowPush; STATE_EMPTY makes the next check re-read show_count and
     * last_show_date, and showDialog sets it back to empty after each show.
     */
    private int showState = STATE_EMPTY;

    private ActivityRegistry() {
        pushConfig = AppUgSettings.getInstance(MainProcessApp.getAppContext());
        String url = pushConfig.imageUrl.value;
        // Prefetching the image here lets the dialog find it in the image cache when it first
        // shows.
        if (!TextUtils.isEmpty(url)) {
            FrescoUtils.prefetch(Uri.parse(url));
        }
    }

    // 打开文章 增加阅读记录
    public final void incrementArticleCount(Activity activity) {
        // Counting happens only when the limit allows a dialog, the article trigger is switched on
        // (value 1) and notifications are off; otherwise nothing is written.
        if (shouldShowPush(activity) && pushConfig.readArticleEnable.value == 1 && !isNotificationEnabled(activity)) {
            SharedPreferences pref = activity.getSharedPreferences("push_record_table", Context.MODE_PRIVATE);
            int count = pref.getInt("article_count", 0);
            long openDay = pref.getLong("open_day", 0);
            long today = getToday();
            if (openDay == today) {
                // Counting stops at readArticleCount, since tryShowPush only tests count >= that
                // value; with a limit of 3 the stored count stays at 3.
                if (count < pushConfig.readArticleCount.value) {
                    // 1. 累计文章打开篇数
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("article_count", count + 1);
                    editor.apply();
                }
            } else {
                // 如果不是同一天，重新从 1 开始计数
                SharedPreferences.Editor editor = pref.edit();
                // A new day, or no stored day (0), starts over with today's date and a count of 1
                // for the article just opened.
                editor.putLong("open_day", today);
                editor.putInt("article_count", 1);
                editor.apply();
            }
        }
    }

    // 满足条件，显示弹框
    public final void tryShowPush(Activity activity, String source, String refer) {
        // The first call starts the use period if nothing else has.
        if (lastActiveTime == 0) {
            lastActiveTime = System.currentTimeMillis();
        }
        boolean shouldShow = true;
        if (!StringUtils2.isEmpty(source) && source.equals("page_category")) {
            // 仅在 page_category 且未开启通知时才有触发条件
            if (!isNotificationEnabled(activity) && shouldShowPush(activity)) {
                shouldShow = false;
            }
        }
        // shouldShow stays true, and the method returns, unless the source is "page_category",
        // notifications are off and the limit allows a show; only then are the triggers checked.
        if (shouldShow) {
            return;
        }
        SharedPreferences pref = activity.getSharedPreferences("push_record_table", Context.MODE_PRIVATE);
        boolean stayTimeSatisfy = false;
        boolean readArticleSatisfy = false;
        long today = getToday();

        long openDay = pref.getLong("open_day", 0);
        int count = pref.getInt("article_count", 0);

        // 1. 查看是否满足关键事件条件（保持耗时、阅读文章篇数）
        if (pushConfig.readArticleEnable.value == 1) {
            // A count stored on an earlier day does not count, even if it reached the limit.
            if (openDay == today && count >= pushConfig.readArticleCount.value) {
                readArticleSatisfy = true;
            }
        }

        if (pushConfig.stayTimeEnable.value) {
            // getAppUseTime adds the still-running period to today's saved total, so the threshold
            // can be met before recordAppUseTime saves it.
            long stayTime = getAppUseTime(pref);
            if (stayTime >= pushConfig.stayTimeDuration.value) {
                stayTimeSatisfy = true;
            }
        }

        // Either trigger alone is enough.
        if (readArticleSatisfy || stayTimeSatisfy) {
            // 用来上报本次展示时间获得阅读文章的篇数和app use time
            String reason = pref.getInt("article_count", 0) + "|" + (getAppUseTime(pref) / 1000);

            // 2. 预加载弹框图片
            // 3. 打开“通知权限申请提示”
            String imageUrl = pushConfig.imageUrl.value;
            if (!TextUtils.isEmpty(imageUrl)) {
                FrescoUtils.prefetch(Uri.parse(imageUrl));
            }
            // The show is recorded below even when showDialog skips a null or finishing activity.
            showDialog(activity, source, refer, reason);

            // 4. 展示并记录次数
            SharedPreferences.Editor editor = pref.edit();
            // These two values feed shouldShowPush: show_count against alertShowCount and
            // last_show_date against alertShowInterval.
            editor.putLong("last_show_date", System.currentTimeMillis());
            int pushCount = pref.getInt("show_count", 0);
            editor.putInt("show_count", pushCount + 1);
            editor.apply();
        }
    }

    /**
     * Shows the dialog only for a live activity, then restarts the cycle: the cached limit
     * decision is dropped, a new use period starts and the article count and saved use time go
     * back to zero.
     */
    private void showDialog(Activity activity, String source, String refer, String reason) {
        if (activity != null && !activity.isFinishing()) {
            AuthorizeDialog dialog = new AuthorizeDialog(activity, source, refer, reason);
            dialog.show();
            showState = STATE_EMPTY;
            lastActiveTime = System.currentTimeMillis();
            SharedPreferences pref = activity.getSharedPreferences("push_record_table", Context.MODE_PRIVATE);
            // 5. 清零文章篇数和使用时长
            pref.edit()
                    .putInt("article_count", 0)
                    .putLong("app_use_time", 0)
                    .apply();
        }
    }

    /**
     * Starts a new use period at the current time; time before it that recordAppUseTime has not
     * saved is no longer counted.
     */
    public final void resetActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Saves the time since lastActiveTime into app_use_time, adding it to the stored total on the
     * same day and replacing it on a new day; e.g. 60000 ms stored today plus 30000 ms elapsed
     * stores 90000. lastActiveTime is not advanced here, so callers reset it between saves or the
     * same span is added again.
     */
    public final void recordAppUseTime(Context context) {
        long today = getToday();
        SharedPreferences pref = context.getSharedPreferences("push_record_table", Context.MODE_PRIVATE);
        long lastUseDate = pref.getLong("last_use_date", 0);
        if (lastUseDate == today) {
            // 如果是同一天，累计使用时长
            long currentUsePeriod = System.currentTimeMillis() - lastActiveTime;
            long lastTotalTime = pref.getLong("app_use_time", 0);
            // A non-positive span, such as after the clock moved back, writes nothing.
            if (currentUsePeriod > 0) {
                currentUsePeriod += lastTotalTime;
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong("app_use_time", currentUsePeriod);
                editor.apply();
            }
        } else {
            // 如果不是同一天，使用时长重新开始累计
            long currentUsePeriod = System.currentTimeMillis() - lastActiveTime;
            if (currentUsePeriod > 0) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong("app_use_time", currentUsePeriod);
                editor.putLong("last_use_date", today);
                editor.apply();
            }
        }
    }

    /**
     * Returns the local date as a yyyyMMdd number, the day key for both counters; month 3 and day
     * 7 become the year digits followed by 0307. Changing this format breaks comparison with
     * stored open_day and last_use_date values.
     */
    private static long getToday() {
        java.util.Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return Long.parseLong(year + (month >= 10 ? String.valueOf(month) : "0" + month) + (day >= 10 ? String.valueOf(day) : "0" + day));
    }

    /**
     * True while fewer than alertShowCount dialogs have been shown and either none was shown or
     * more than alertShowInterval milliseconds have passed since the last; a limit of 3 with
     * show_count 3 gives false. The answer is cached in showState, so the interval is not
     * re-checked until showDialog clears it.
     */
    private boolean shouldShowPush(Context context) {
        if (showState == STATE_EMPTY) {
            SharedPreferences pref = context.getSharedPreferences("push_record_table", Context.MODE_PRIVATE);
            int alertShowCount = pref.getInt("show_count", 0);
            if (alertShowCount >= pushConfig.alertShowCount.value) {
                showState = STATE_SHOULD_NOT_SHOW;
            } else {
                long now = System.currentTimeMillis();
                long lastShowTime = pref.getLong("last_show_date", 0);
                if (lastShowTime == 0 || now - lastShowTime > pushConfig.alertShowInterval.value) {
                    showState = STATE_SHOULD_SHOW;
                } else {
                    showState = STATE_SHOULD_NOT_SHOW;
                }
            }
        }
        return showState == STATE_SHOULD_SHOW;
    }

    /**
     * Today's use time in milliseconds without saving it: the running period, clamped at 0, plus
     * app_use_time only when last_use_date is today.
     */
    private long getAppUseTime(SharedPreferences pref) {
        long lastUseDate = pref.getLong("last_use_date", 0);
        long today = getToday();
        long currentUsePeriod = System.currentTimeMillis() - lastActiveTime;
        if (currentUsePeriod < 0) {
            currentUsePeriod = 0;
        }
        if (lastUseDate == today) {
            long lastTotalTime = pref.getLong("app_use_time", 0);
            currentUsePeriod += lastTotalTime;
        }
        return currentUsePeriod;
    }

    /**
     * Any exception is treated as notifications enabled, which suppresses article counting and the
     * dialog.
     */
    private static boolean isNotificationEnabled(Context context) {
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            return notification.areNotificationsEnabled();
        } catch (Exception e) {
        }
        return true;
    }

}
