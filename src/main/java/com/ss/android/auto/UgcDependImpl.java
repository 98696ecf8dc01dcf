/*
 * Opens UGC screens for the feed: concern detail, micro headline and the full dealer inquiry
 * dialog. Each method passes its arguments straight to that screen's static launcher.
 */
package com.ss.android.auto;

import android.app.Activity;
import android.content.Context;

import com.ss.android.article.base.feature.feed.FeedTipMarker;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.activity.MicroHeadLineActivity;
import com.ss.android.auto.view.InquiryPriceDialog;

import java.util.ArrayList;

public class UgcDependImpl implements FeedTipMarker {

    public void startConcernDetailActivity(Context context, long concern_id, String concern_name,String concern_high_light) {
        ConcernDetailActivity.startActivity(context, concern_id, concern_name, concern_high_light);
    }

    /**
     * The tags list and the six strings are handed over unchanged, with event_page last.
     */
    public void startMicroHeadLineActivity(Context context, ArrayList<String> tags, String mediaName, String authIcon, String postTime, String postTitle, String postContent, String event_page) {
        MicroHeadLineActivity.launchActivity(context, tags, mediaName, authIcon, postTime, postTitle, postContent, event_page);
    }

    /**
     * openDialogFull takes cityId before from, the reverse of this method's own parameter order,
     * so keep the swap when changing either signature.
     */
    public void showDealerAskPriceDialog(Activity activity, String seriesId, String seriesImageUrl, int from, String cityId, String cityName, String seriesName, String reportParams) {
        InquiryPriceDialog.openDialogFull(activity, seriesId, seriesImageUrl, cityId, from, cityName, seriesName, reportParams);
    }
}
