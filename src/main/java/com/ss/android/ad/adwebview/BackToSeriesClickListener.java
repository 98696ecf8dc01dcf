/*
 * Handles a debounced tap on the back-to-series entry. It opens landingMoreOpenUrl through
 * AdSupportManager when that URL is non-empty, then always reports an ad_back_to_series click
 * event for the current page. The event carries the ad id as text, the raw log extra, the request
 * id that AdStats.parseReqId extracts from it, and the target URL. The target URL may be empty
 * when nothing was opened.
 */
package com.ss.android.ad.adwebview;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.adsupport.AdSupportManager;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class BackToSeriesClickListener extends DebouncedClickListener {
    final AdBrowserActivity activity;
    
    BackToSeriesClickListener(final AdBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSingleClick(final View view) {
        if (!TextUtils.isEmpty(this.activity.landingMoreOpenUrl)) {
            AdSupportManager.getInstance().openSchemeUrl(this.activity,
                    this.activity.landingMoreOpenUrl);
        }
        new EventClick().page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_back_to_series")
                .addSingleParam("ad_id", this.activity.adId + "")
                .addSingleParam("log_extra", this.activity.logExtra)
                .addSingleParam("is_ad", "1")
                .addSingleParam("ad_req_id", AdStats.parseReqId(this.activity.logExtra))
                .addSingleParam("ad_target_url", this.activity.landingMoreOpenUrl).report();
    }
}
