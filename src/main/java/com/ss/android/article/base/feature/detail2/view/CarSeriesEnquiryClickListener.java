/*
 * Handles a click on a type-5 entrance of a car series card. It picks the rent info, records a
 * query-price tracker source and a tag, takes one of two branches chosen by a remote config flag,
 * and reports two click events. All inputs are captured at construction by
 * CarSeriesCardView.bindEntrances and stay fixed for the listener's lifetime.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.tracking.QueryPriceTrackerConstants;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.service.CarQueryPriceService;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.model.RentInfo;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;

final class CarSeriesEnquiryClickListener implements View.OnClickListener {

	private final CarSeriesCardView carSeriesView;
	private final AdSingleCarSeriesInfo seriesInfo;
	private final AdSingleCarSeriesInfo.EntranceInfoListBean entrance;
	private final long groupId;
	private final Article article;

	CarSeriesEnquiryClickListener(CarSeriesCardView carSeriesView, AdSingleCarSeriesInfo seriesInfo, AdSingleCarSeriesInfo.EntranceInfoListBean entrance, long groupId, Article article) {
		this.carSeriesView = carSeriesView;
		this.seriesInfo = seriesInfo;
		this.entrance = entrance;
		this.groupId = groupId;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		CarSeriesCardView carSeriesView = this.carSeriesView;
		AdSingleCarSeriesInfo seriesInfo = this.seriesInfo;
		AdSingleCarSeriesInfo.EntranceInfoListBean entrance = this.entrance;
		long groupId = this.groupId;
		Article article = this.article;
		// Rent info comes from the entrance first and falls back to the series-level rent info.
		// When neither exists, the click does nothing: no tracker is written and no event is sent.
		RentInfo rent_info = entrance.rent_info;
		if (rent_info == null) {
			rent_info = seriesInfo.rentInfo;
		}
		if (seriesInfo == null || rent_info == null) {
			return;
		}

		// Written on every click that passes the checks, so each such click replaces the values
		// left by the previous one.
		QueryPriceTrackerStore.saveQueryPriceTracker("app_video_rc_bottom");
		QueryPriceTrackerConstants.tag = "rent_submit_order_in_video";

		// The service is looked up and its arguments evaluated, but no call is made on it
		if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1) {
			ModuleLoader.getService(CarQueryPriceService.class);
			carSeriesView.getContext();
			String title = rent_info.title;
			String.valueOf(seriesInfo.seriesId);
			new StringBuilder().append(groupId);
		} else {
			// Taken for any flag value other than 1; this branch also reads the car id, car name
			// and rent store ids from the rent info.
			ModuleLoader.getService(CarQueryPriceService.class);
			carSeriesView.getContext();
			String title = rent_info.title;
			String.valueOf(seriesInfo.seriesId);
			String car_id = rent_info.car_id;
			String car_name = rent_info.car_name;
			String rent_store_ids = rent_info.rent_store_ids;
			new StringBuilder().append(groupId);
		}

		// Two events per click. One is the rent enquiry event under its own demand id. The other
		// is the generic card-button event under demand 104085, which carries the entrance text
		// and matches what CarSeriesEntranceClickListener reports.
		new EventClick().page_id(GlobalStatManager.getCurPageId())
				.obj_id("rent_video_buttom_series_enquiry_card_button")
				.req_id((article == null ? "" : article.mLogPb)).channel_id((article == null ? "" : article.mLogPb))
				.group_id(String.valueOf(groupId)).car_series_id("" + seriesInfo.seriesId).car_series_name(seriesInfo.seriesTitle).rank(0).demand_id("102661").report();
		new EventClick().obj_id("video_buttom_multifunctional_card_button")
				.page_id(GlobalStatManager.getCurPageId())
				.group_id(String.valueOf(groupId))
				.req_id((article == null ? "" : article.mLogPb)).channel_id((article == null ? "" : article.mLogPb))
				.car_series_id("" + seriesInfo.seriesId).car_series_name(seriesInfo.seriesTitle).demand_id("104085").rank(0)
				.obj_text(entrance.text).report();
	}
}
