/*
 * When run on an activity that is still alive, shows a dialog asking whether to switch to the
 * located city. Its confirm, cancel and dismiss listeners read this task's fields. It reports a
 * show event and stores today's date in the settings, so LocationPrompt.needsLocationPrompt
 * returns false for the rest of that day.
 */
package com.ss.android.article.base.helper;

import android.app.Activity;

import com.ss.android.auto.config.settings.LocationChangeSettings;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

final class LocationChangeTask implements Runnable {
    final String city;
    final String previousCity;
    final Activity activity;

    LocationChangeTask(Activity activity, String city, String previousCity) {
        this.activity = activity;
        this.city = city;
        this.previousCity = previousCity;
    }

    @Override
    public final void run() {
        // A null or finishing activity skips the dialog, the event and the date write, so the date
        // stays unrecorded and a later call on the same day can still prompt.
        if (this.activity != null && !this.activity.isFinishing()) {
            AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(this.activity);
            // The message names the located city and asks whether to switch; the buttons read
            // switch and cancel.
            AlertDialogHelper.CommonDialogBuilder withMessage = builder.setMessage("定位显示您在" + this.city + "，是否切换？");
            withMessage.setPositiveButton("切换", new ConfirmClickListener(this)).setNegativeButton("取消", new CancelClickListener(this));
            builder.setOnDismissListener(new DismissListener(this));
            builder.show();
            new EventShow().obj_id("location_changed_dialog").addSingleParam("before_location_city", this.previousCity).page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                    .demand_id("103436").report();
            LocationChangeSettings locationChangeSettings = LocationChangeSettings.getInstance(
                    BaseApplication.getApplication());
            // remember the day the prompt was shown
            locationChangeSettings.setField(locationChangeSettings.curDate, LocationPrompt.getToday());
        }
    }
}
