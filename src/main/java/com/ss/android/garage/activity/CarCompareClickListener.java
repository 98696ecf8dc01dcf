/*
 * Toggles the compare fragment's show-only-differences mode from its checkbox view, then reports
 * the new state together with the brand and series.
 */
package com.ss.android.garage.activity;

import android.view.View;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.EventClick;

import java.util.HashMap;

final class CarCompareClickListener implements View.OnClickListener {
    private final CarCompareFragment fragment;

    CarCompareClickListener(CarCompareFragment carCompareFragment) {
        this.fragment = carCompareFragment;
    }

    @Override
    public final void onClick(View view) {
        // While mTopData holds no more cars than mMinCount the toggle is refused with a toast;
        // e.g. if mMinCount is 1, one car blocks it and two allow it.
        if (this.fragment.mTopData.size() <= this.fragment.mMinCount) {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), "\u81f3\u5c11\u89812\u6b3e\u8f66\u624d\u80fd\u751f\u6548\u54e6");
            return;
        }
        // The checkbox's selected flag holds the current state, so the new state is its negation,
        // applied to both the fragment and the checkbox.
        boolean isSelected = this.fragment.compareCheckBox.isSelected();
        this.fragment.changeShowDiff(!isSelected);
        this.fragment.compareCheckBox.setSelected(!isSelected);
        HashMap hashMap = new HashMap();
        // status is add when turning the mode on and cancel when turning it off; the map is sent
        // as its toString text.
        hashMap.put("status", !isSelected ? "add" : "cancel");
        new EventClick().page_id(this.fragment.getPageId()).obj_id("params_pk_hide_same").brand_name(this.fragment.mBrandName).car_series_id(this.fragment.mSeriesId).car_series_name(this.fragment.mSeriesName).extra_params(hashMap.toString()).report();
    }
}
