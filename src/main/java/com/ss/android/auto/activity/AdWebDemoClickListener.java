/*
 * On click, opens the ad browser from the plugin test activity with a fixed ad record whose title
 * marks it as a web view JS bridge demo page.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.adsupport.model.AdInfo;

final class AdWebDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    AdWebDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdInfo adInfo = new AdInfo(67208192351L, "test_log_extra", "https://www.landing.example/tetris/page/1589824457828360/", "ADWebView Jsbridge demo");
        AdBrowserActivity.launch(this.activity, adInfo);
    }
}
