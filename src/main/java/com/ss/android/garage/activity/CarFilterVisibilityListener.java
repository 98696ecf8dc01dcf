/*
 * Tracks whether the more-choice tab of CarFilterActivity's filter panel is open. Selecting that
 * tab sets moreChoiceMode and unselecting it clears the flag; every other tab index is ignored.
 * Around each flip the activity's spec event helper, when present, reports the duration first and
 * a page view after, so the two reports bracket the mode change.
 */
package com.ss.android.garage.activity;

import com.ss.android.event.ActivityLifeCycler;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.garage.widget.filter.control.FilterController;

final class CarFilterVisibilityListener implements FilterController.TabActionListener {
    final CarFilterActivity activity;

    CarFilterVisibilityListener(CarFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int i) {
        if (i == activity.moreChoiceIndex) {
            BasicEventHelper specEventHelper = ActivityLifeCycler.getSpecEventHelper(activity);
            if (specEventHelper != null) {
                specEventHelper.tryReportDuration(activity, activity);
            }
            activity.moreChoiceMode = true;
            if (specEventHelper != null) {
                specEventHelper.tryReportPV(activity, activity);
            }
        }
    }

    @Override
    public final void onTabUnselected(int i) {
        // Same sequence as selection, ending with moreChoiceMode false; CarFilterCallback also
        // clears the mode after a confirmed more-choice change.
        if (i == activity.moreChoiceIndex) {
            BasicEventHelper specEventHelper = ActivityLifeCycler.getSpecEventHelper(activity);
            if (specEventHelper != null) {
                specEventHelper.tryReportDuration(activity, activity);
            }
            activity.moreChoiceMode = false;
            if (specEventHelper != null) {
                specEventHelper.tryReportPV(activity, activity);
            }
        }
    }
}
