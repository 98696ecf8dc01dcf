/*
 * Handles a click on any card entrance that is not type 5. It opens the entrance's open_url
 * through SchemaRouter, using the card's context, and then reports a card-button click event
 * carrying the entrance text. An empty or null URL makes the click do nothing, and no event is
 * sent.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class CarSeriesEntranceClickListener implements View.OnClickListener {

	/**
	 * Only this view's context is used, to start the navigation.
	 */
	final View carSeriesView;
	final AdSingleCarSeriesInfo.EntranceInfoListBean entrance;
	final long groupId;
	final Article article;
	final AdSingleCarSeriesInfo seriesInfo;

	CarSeriesEntranceClickListener(View carSeriesView, AdSingleCarSeriesInfo.EntranceInfoListBean entrance, long groupId, Article article, AdSingleCarSeriesInfo seriesInfo) {
		this.carSeriesView = carSeriesView;
		this.entrance = entrance;
		this.groupId = groupId;
		this.article = article;
		this.seriesInfo = seriesInfo;
	}

	@Override
	public final void onClick(View v) {
		String open_url = entrance.open_url;
		if (TextUtils.isEmpty(open_url)) {
			return;
		}
		SchemaRouter.open(carSeriesView.getContext(), open_url, null, null);
		// Uses the same obj_id and demand_id as the per-entrance show event in bindEntrances, and
		// is reached only when a URL was present.
		new EventClick().obj_id("video_buttom_multifunctional_card_button")
				.page_id(GlobalStatManager.getCurPageId())
				.group_id("" + groupId)
				.req_id((article == null ? "" : article.mLogPb)).channel_id((article == null ? "" : article.mLogPb))
				.car_series_id("" + seriesInfo.seriesId).car_series_name(seriesInfo.seriesTitle).demand_id("104085").rank(0)
				.obj_text(entrance.text).report();
	}
}
