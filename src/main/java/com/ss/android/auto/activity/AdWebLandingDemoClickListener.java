/*
 * On click, opens the ad browser from the plugin test activity with a fixed ad record pointing at
 * a plain web page.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.adsupport.model.AdInfo;

final class AdWebLandingDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    AdWebLandingDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdInfo adInfo = new AdInfo(67208192351L, "test_log_extra", "http://www.news-site.example/", "ADWebView Jsbridge demo");
        // Landing info gets a title and two empty strings before launch, so the browser receives
        // them inside the record.
        adInfo.setLandingMoreInfo("test title", "", "");
        AdBrowserActivity.launch(this.activity, adInfo);
    }
}
