/*
 * Handles a tap on a hot-topic card by one of two paths. When the model carries spread data, the
 * tap is treated as an ad click: the click goes to the ad stats helper, a basic event is reported
 * with page, tab, card and rank fields plus the ad's own parameters, and the spread is removed.
 * Otherwise the model's open_url is opened as a scheme, and an activity-card event with the item's
 * id and title is logged.
 */
package com.ss.android.globalcard.holder;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedHotTopicSingleModel;
import com.ss.android.globalcard.util.DebouncedClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Click handler for HotTopicSingleItem, with taps debounced by the base class.
 */
final class HotTopicClickListener extends DebouncedClickListener {
	final HotTopicSingleItem                owner;
	final HotTopicSingleItem.HotTopicHolder holder;
	
	HotTopicClickListener(
			HotTopicSingleItem owner,
			HotTopicSingleItem.HotTopicHolder holder
	) {
		super();
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public final void onSingleClick(View v) {
		// The ad path returns early, so an ad card never opens open_url and never logs the
		// activity-card event.
		if (owner.mModel.raw_spread_data != null) {
			AdStats.handleAdClick(
					holder.itemView.getContext(),
					owner.mModel.raw_spread_data
			);
			HashMap<String, String> extraObj = new HashMap<>();
			extraObj.put("obj_id", "ad_slideable_single_row_activity_card");
			extraObj.put("page_id", GlobalStatManager.getCurPageId());
			extraObj.put("sub_tab", GlobalStatManager.getCurSubTab());
			extraObj.put("card_id", owner.mModel.mCardId);
			extraObj.put("card_type", owner.mModel.mCardType);
			extraObj.put("rank", owner.mModel.mItemRank + "");
			extraObj.put("__demandId__", "103952");
			AdStats.putAdParams(extraObj, owner.mModel.raw_spread_data);
			AdStats.reportBasicEvent(extraObj);
			AdStats.removeSpread(owner.mModel.raw_spread_data);
			return;
		}
		// A null or empty open_url ends the tap here, with nothing opened or logged.
		if (TextUtils.isEmpty(owner.mModel.open_url)) {
			return;
		}
		GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(
				holder.itemView.getContext(),
				owner.mModel.open_url
		);
		Map<String, String> extraMap = new HashMap<>();
		extraMap.put("ugc_activity_id", owner.mModel.gid);
		extraMap.put("ugc_activity_name", owner.mModel.title);
		GlobalCardModuleCallbacks.getEventCallback().logEvent("slideable_single_row_activity_card", "", "", "102118", extraMap);
	}
}
