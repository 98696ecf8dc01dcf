/*
 * On click, builds an ad record that also carries download-app details (display name, package, APK
 * location and a source tag) and opens it in the ad browser from the plugin test activity.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.adsupport.model.AdInfo;

final class AdDownloadDemoClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    AdDownloadDemoClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // setDownloadAppInfo is chained onto the new record, so launch receives the record with
        // the download details set.
        AdInfo adInfo = new AdInfo(67208192351L, "test_download_log_extra", "http://ad.adplatform.example/tetris/page/64004736927/", "Title")
            .setDownloadAppInfo("示例应用", "com.example.demoapp", "http://cdn.demoapp.example/app/demoapp.apk", "embeded_ad");
        AdBrowserActivity.launch(this.activity, adInfo);
    }
}
