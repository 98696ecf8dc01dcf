/*
 * Background check, run once per FeedbackPrompter instance, that decides whether to schedule the
 * rating popup and sets the prompter's prefs, delaySeconds and shouldPrompt. It gives up when the
 * remote config is absent or disabled, there is no app context, the user has already rated, or no
 * market app resolves. After a dismissal it waits out what is left of cancelRepopTime. Otherwise
 * it counts distinct open days and prompts after appOpenTime once popupMinDay counted days fall
 * within popupTotalDay days.
 */
package com.ss.android.auto.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.newmedia.config.app.remote.RatingPopupConfig;

import java.util.Calendar;
import java.util.List;

final class PromptCheckThread extends Thread {
    final FeedbackPrompter manager;

    PromptCheckThread(FeedbackPrompter manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        RatingPopupConfig config = RatingPopupConfig.getInstance();
        if (config != null && config.enabled) {
            Context context = MainProcessApp.getAppContext();
            if (context == null) {
                this.manager.shouldPrompt = false;
            } else {
                // Same file FeedbackPreferences writes, so the rated, remind and show-time values
                // pass between them.
                this.manager.prefs = context.getSharedPreferences(FeedbackConstants.PREFS_NAME, Context.MODE_PRIVATE);
                boolean rated = this.manager.prefs.getBoolean(FeedbackConstants.KEY_RATED, false);
                if (rated) {
                    this.manager.shouldPrompt = false;
                } else {
                    List<ResolveInfo> markets = context.getPackageManager().queryIntentActivities(FeedbackPrompter.MarketIntents.marketIntent(context.getPackageName()), 32);
                    if (markets != null && !markets.isEmpty()) {
                        long nowSeconds = System.currentTimeMillis() / 1000L;
                        // Reads the flag that FeedbackDialog sets to false on creation and to true
                        // on close or back.
                        boolean notRemind = this.manager.prefs.getBoolean(FeedbackConstants.KEY_REMIND_ENABLED, false);
                        if (notRemind) {
                            long lastTimeStamp = this.manager.prefs.getLong(FeedbackConstants.KEY_SHOW_TIME, -1L);
                            // With cancelRepopTime 86400 and a dismissal 3600 s ago, the delay is
                            // 82800 s. After 90000 s, the delay falls back to appOpenTime. A
                            // missing show time (-1) drops through to day counting.
                            if (lastTimeStamp > 0L) {
                                long timePassed = nowSeconds - lastTimeStamp;
                                if (timePassed > config.cancelRepopTime) {
                                    this.manager.delaySeconds = config.appOpenTime;
                                } else {
                                    this.manager.delaySeconds = config.cancelRepopTime - timePassed;
                                }

                                this.manager.shouldPrompt = true;
                                this.manager.schedule(this.manager.delaySeconds);
                                // Returning here skips the final schedule call, which would
                                // otherwise schedule a second time.
                                return;
                            }
                        }

                        // Each calendar day is counted once; the open time of every counted day is stored.
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(1);
                        int month = calendar.get(2) + 1;
                        int day = calendar.get(5);
                        // The day key joins the year, month and day values with no separator. A
                        // key already set to true means this day was counted, so a second launch
                        // that day sets up no prompt.
                        String today = String.valueOf(year) + String.valueOf(month) + String.valueOf(day);
                        boolean countedToday = this.manager.prefs.getBoolean(today, false);
                        if (countedToday) {
                            this.manager.shouldPrompt = false;
                        } else {
                            // Stores the counter plus a timestamp under KEY_OPEN_DAY_COUNT + n,
                            // recording when the nth counted day was opened, so later runs can
                            // look back popupMinDay days.
                            int dayCount = this.manager.prefs.getInt(FeedbackConstants.KEY_OPEN_DAY_COUNT, 0);
                            ++dayCount;
                            SharedPreferences.Editor editor = this.manager.prefs.edit();
                            editor.putBoolean(today, true);
                            editor.putInt(FeedbackConstants.KEY_OPEN_DAY_COUNT, dayCount);
                            editor.putLong(FeedbackConstants.KEY_OPEN_DAY_COUNT + dayCount, nowSeconds);
                            editor.apply();
                            if (dayCount >= config.popupMinDay) {
                                long window = config.popupTotalDay * 24 * 60 * 60;
                                // For example, popupMinDay 3 and dayCount 5 give startDay 3. The
                                // prompt is then set when the open time stored for day 3 is less
                                // than popupTotalDay days before now. With popupMinDay 1, startDay
                                // equals dayCount and the prompt is always set.
                                int startDay = dayCount - config.popupMinDay + 1;
                                // A missing stored time defaults to one second past the window, so
                                // the time test fails for it.
                                long previous = this.manager.prefs.getLong(FeedbackConstants.KEY_OPEN_DAY_COUNT + startDay, nowSeconds - window - 1L);
                                if ((startDay == dayCount) || (nowSeconds - previous < window)) {
                                    this.manager.delaySeconds = config.appOpenTime;
                                    this.manager.shouldPrompt = true;
                                }
                            }
                        }
                    } else {
                        this.manager.shouldPrompt = false;
                    }
                }
            }
        } else {
            this.manager.shouldPrompt = false;
        }

        // Reached on every path except the early return, and schedules only when a prompt was
        // chosen.
        if (this.manager.shouldPrompt) {
            this.manager.schedule(this.manager.delaySeconds);
        }
    }
}
