/*
 * Reports a feed ad card's visibility changes as ad events. When the card's impression helper can
 * supply a FeedAdModel with raw ad data, becoming visible first pings the ad's tracking URLs. Then
 * an "embeded_ad" event is sent, labelled "show" on becoming visible or "show_over" on becoming
 * hidden. The event extra carries the ad's log_extra plus the ad's rank, the fragment's sub tab
 * and the series id, and the context comes from the shared FeedFragment.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.utils.AdModelProvider;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.basicapi.ui.exposure.BooleanCallback;
import com.ss.android.globalcard.holder.FeedBaseAdItem;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.adnroid.common.ad.AdEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedAdVisibilityListener implements BooleanCallback {
    final FeedFragment feedFragment;
    final FeedBaseAdItem.FeedAdHolder cardItem;

    FeedAdVisibilityListener(FeedFragment fragment, FeedBaseAdItem.FeedAdHolder holder) {
        feedFragment = fragment;
        cardItem = holder;
    }

    @Override
    public final void onStateChanged(boolean visible) {
        // Only an AdModelProvider helper can yield the ad model; other holders send nothing.
        if (!(cardItem.impressionHelper instanceof AdModelProvider)) return;
        FeedAdModel model = ((AdModelProvider) cardItem.impressionHelper).checkExposure();
        if (model == null) return;
        // Without raw ad data there is no ad id, so neither show nor show_over is sent.
        if (model.mRawAdDataBean == null) return;
        // Tracking URLs fire only on becoming visible.
        if (visible) {
            Log.d("track_url", "onVisibilityChanged: track_url_list");
            AdStats.trackUrls(model.mRawAdDataBean.track_url_list, feedFragment.mContext);
        }

        JSONObject eventExtra = new JSONObject();

        try {
            eventExtra.put("is_ad_event", 1);
            eventExtra.put("eventpos", 2);
            if (!TextUtils.isEmpty(model.mRawAdDataBean.log_extra))
                eventExtra.put("log_extra", model.mRawAdDataBean.log_extra);
            JSONObject adExtraData = new JSONObject();
            adExtraData.putOpt("rank", model.rank);
            adExtraData.putOpt("sub_category", feedFragment.getSubTab());
            adExtraData.putOpt("car_series_id", model.getSeriesId());
            eventExtra.putOpt("ad_extra_data", adExtraData);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A null or empty groupId becomes 0; otherwise it must parse as a long, e.g. "123" gives
        // 123L.
        long groupId = TextUtils.isEmpty(model.groupId) ? 0L : Long.valueOf(model.groupId).longValue();

        AdEventReporter.sendAdEvent(feedFragment.mContext, "embeded_ad",
                visible ? "show" : "show_over", model.mRawAdDataBean.id, groupId, eventExtra, 2);
    }
}
