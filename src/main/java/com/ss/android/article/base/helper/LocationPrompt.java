/*
 * Decides whether to show the location-change dialog, then either runs it now or queues it in
 * PromptManager under prompt id 6. The date of the last shown prompt, kept in
 * LocationChangeSettings, limits the prompt to once per calendar day. Each failed check instead
 * passes false for prompt 6.
 */
package com.ss.android.article.base.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.auto.config.settings.LocationChangeSettings;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.showcheck.PromptManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LocationPrompt {
    /**
     * Formats the current local date as yyyy-MM-dd, the same form written after a prompt and
     * compared with equals.
     */
    static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * True only when a city is already selected and the stored prompt date is empty or differs
     * from today; with no selected city it returns false.
     */
    public static boolean needsLocationPrompt() {
        if (!TextUtils.isEmpty(
                CityManager.getInstance(BaseApplication.getApplication()).getSelectedCity())) {
            String today = LocationChangeSettings.getInstance(BaseApplication.getApplication())
                    .curDate.value;
            return TextUtils.isEmpty(today) ? true : !getToday().equals(today);
        } else {
            return false;
        }
    }

    /**
     * Tells PromptManager that prompt 6 is not to be shown, the result of every rejected case
     * below.
     */
    private static void skipPrompt() {
        PromptManager.getInstance().shouldShow(6, false);
    }

    public static void showLocationChangePrompt(Activity activity, String previousCity,
                                                String city) {
        // Checks run in order: the activity is an active ActivityState, both cities are non-empty,
        // the daily limit allows a prompt, and the cities differ; the first failure skips.
        if (!(activity instanceof ActivityState)) {
            skipPrompt();
        } else if (!((ActivityState) activity).isActive()) {
            skipPrompt();
        } else if (TextUtils.isEmpty(previousCity)) {
            skipPrompt();
        } else if (TextUtils.isEmpty(city)) {
            skipPrompt();
        } else if (!needsLocationPrompt()) {
            skipPrompt();
        } else if (previousCity.equals(city)) {
            skipPrompt();
        } else {
            String selectedCity = CityManager.getInstance(BaseApplication.getApplication())
                    .getSelectedCity();
            // Prompts only when the located city differs from the selected one, then lets
            // shouldShow(6, true) decide between running the task now and queuing it.
            if (TextUtils.isEmpty(selectedCity) || !selectedCity.equals(city)) {
                boolean canShow = PromptManager.getInstance().shouldShow(6, true);
                Runnable actionTask = new LocationChangeTask(activity, city, previousCity);
                if (!canShow) {
                    // shown later, once the prompt slot is free
                    PromptManager.getInstance().setRunnable(6, actionTask);
                } else {
                    actionTask.run();
                }
            } else {
                skipPrompt();
            }
        }
    }
}
