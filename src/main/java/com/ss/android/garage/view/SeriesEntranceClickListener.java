package com.ss.android.garage.view;

import android.app.Activity;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.model.AtlasHeadBean;

final class SeriesEntranceClickListener implements View.OnClickListener {
    final CarAtlasSeriesView atlasView;
    final String seriesId;
    final Activity activity;
    final AtlasHeadBean.SeriesEntranceInfo info;

    SeriesEntranceClickListener(CarAtlasSeriesView view, String seriesId, Activity activity, AtlasHeadBean.SeriesEntranceInfo info) {
        atlasView = view;
        this.seriesId = seriesId;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        String seriesId = this.seriesId;
        // Null, empty, or an id that trims to "0" counts as missing, so " 0 " is skipped but "00"
        // is not.
        boolean isSeriesIdEmpty = seriesId == null || seriesId.length() == 0 || seriesId.trim().equals("0");

        if (!isSeriesIdEmpty) {
            String schema = "sslocal://concern?cid=" + seriesId;
            SchemaRouter.open(activity, schema, null, null);
            // info.series_name is read without a null check, so info must be set whenever the
            // series id is usable.
            new EventClick()
                    .obj_id("series_gally_list_entry")
                    .car_series_id(seriesId)
                    .car_series_name(info.series_name)
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .demand_id("102652")
                    .report();
        }
    }
}
