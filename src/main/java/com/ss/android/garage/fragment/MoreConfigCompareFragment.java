/*
 * Reports a tab-change analytics event for the full-config sub tab whenever the fragment's
 * visibility hint is set, before the base class handles the hint. The event shifts the tab history
 * one step: the previous tab moves into the previous-previous slot, and the current tab moves into
 * the previous slot.
 */
package com.ss.android.garage.fragment;

import android.text.TextUtils;

import com.ss.android.event.EventBuilder;
import com.ss.android.event.EventParams;
import com.ss.android.garage.activity.CarCompareFragment;

public class MoreConfigCompareFragment extends CarCompareFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This runs for both true and false, so hiding the fragment reports an event as well. It
        // runs before super, so the event goes out first.
        changeEventV3();
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void changeEventV3() {
        EventBuilder eventBuilder = new EventBuilder(getActivity());
        String referrerTabName = (String) eventBuilder.getParam(EventParams.PREV_TAB);
        // An empty or missing previous tab removes PREV_PREV_TAB rather than writing a blank
        // value. The same rule applies to PREV_TAB below.
        if (!TextUtils.isEmpty(referrerTabName)) {
            eventBuilder.addParam(EventParams.PREV_PREV_TAB, referrerTabName);
        } else {
            eventBuilder.removeParam(EventParams.PREV_PREV_TAB);
        }
        String currentTabName = (String) eventBuilder.getParam(EventParams.CURRENT_TAB);
        if (!TextUtils.isEmpty(currentTabName)) {
            eventBuilder.addParam(EventParams.PREV_TAB, currentTabName);
        } else {
            eventBuilder.removeParam(EventParams.PREV_TAB);
        }
        EventParams.onTabChanged();
        eventBuilder.addParam("sub_tab", "full_config").report();
    }
}
