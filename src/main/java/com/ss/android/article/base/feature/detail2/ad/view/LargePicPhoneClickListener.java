/*
 * On click, sends click_call through a new AdEventLogger made from the phone ad, then asks
 * PackageUtils to call the ad's number using the layout's context.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.DetailPhoneAd;
import com.ss.android.article.base.feature.detail2.ad.AdEventLogger;
import com.ss.android.common.util.PackageUtils;

/**
 * The call button of a phone ad: reports the call and opens the dialer with the ad's number.
 */
final class LargePicPhoneClickListener implements View.OnClickListener {
    final DetailAdLargePicLayout layout;
    final DetailPhoneAd phoneAd;

    LargePicPhoneClickListener(DetailAdLargePicLayout layout, DetailPhoneAd phoneAd) {
        this.layout = layout;
        this.phoneAd = phoneAd;
    }

    @Override
    public final void onClick(View v) {
        // DetailPhoneAd is passed as an AdModel, so its id and log extra go with the event. The
        // event goes out only for a positive id, and always before callPhone runs.
        new AdEventLogger(phoneAd).logEvent("click_call");
        PackageUtils.callPhone(layout.getContext(), phoneAd.mPhoneNum);
    }
}
