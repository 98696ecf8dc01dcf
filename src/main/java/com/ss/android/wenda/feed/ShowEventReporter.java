/*
 * Exposure reporter that CarSeriesNewWenEmptyView runs each time it enters its no-content mode; it
 * sends a show_event built from the fragment's page, sub tab and series fields.
 */
package com.ss.android.wenda.feed;

import com.ss.android.event.EventConcernCar;
import com.ss.android.wenda.ui.CarSeriesNewWenEmptyView;

/**
 * 展示
 */
final class ShowEventReporter implements CarSeriesNewWenEmptyView.ReportShowListener {

    final CarSeriesPageNewWendaFragment fragment;

    ShowEventReporter(CarSeriesPageNewWendaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReportShow() {
        // Series and brand values come straight from the fragment's arguments and are null when
        // those were absent.
        new EventConcernCar("show_event")
                .obj_id("car_start_question")
                .page_id(fragment.getPageId())
                .sub_tab(fragment.getSubTab())
                .brand_name(fragment.mBrandName)
                .car_series_id(fragment.mSeriesId)
                .car_series_name(fragment.mSeriesName)
                .btn_size("big")
                .report();
    }
}
