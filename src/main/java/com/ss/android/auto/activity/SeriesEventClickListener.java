/*
 * Turns fragment click callbacks into EventClick reports on page_car_series. Each report is tagged
 * with the fragment's brand name, series id and series name, the given extra params, and the
 * current sub tab from GlobalStatManager. isReportImpr is passed to setReportActionLog.
 */
package com.ss.android.auto.activity;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

import java.util.Map;

final class SeriesEventClickListener implements ConcernDetailFragment.OnEventClickListener {
    final ConcernDetailFragment fragment;

    SeriesEventClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(String obj_id, String extra_params, boolean isReportImpr) {
        final EventClick eventClick = new EventClick();
        String sub_tab = GlobalStatManager.getCurSubTab();
        eventClick.obj_id(obj_id).page_id("page_car_series").brand_name(
                fragment.mBrandName).car_series_id(
                fragment.mSeriesId).car_series_name(fragment.mSeriesName).extra_params(extra_params).sub_tab(sub_tab).setReportActionLog(isReportImpr).report();
    }

    @Override
    public final void onClickWithParams(String obj_id, Map<String, String> objParamsMap, String extra_params, boolean isReportImpr) {
        // Built the same way as in onClick, but report is held back until the map entries have
        // been added.
        final EventClick eventClick = new EventClick();
        String sub_tab = GlobalStatManager.getCurSubTab();
        eventClick.obj_id(obj_id).page_id("page_car_series").brand_name(
                fragment.mBrandName).car_series_id(
                fragment.mSeriesId).car_series_name(fragment.mSeriesName).extra_params(extra_params).sub_tab(sub_tab).setReportActionLog(isReportImpr);
        // A null map is skipped; otherwise each entry becomes a single param under its own key.
        if (objParamsMap != null) {
            for (String k : objParamsMap.keySet()) {
                eventClick.addSingleParam(k, objParamsMap.get(k));
            }
        }
        eventClick.report();
    }
}
