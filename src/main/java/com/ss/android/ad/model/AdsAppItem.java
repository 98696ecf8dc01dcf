/*
 * Data holder for one app ad, plus a click action that opens its web page through AdStats.
 */
package com.ss.android.ad.model;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.model.AdInfo;

import java.util.List;

/**
 * An app ad shown as a tip over the feed: opens its app when installed, otherwise its web page.
 */
public class AdsAppItem {
    public long id;
    public String logExtra;
    public String openUrl;
    public String packageName;
    public String webUrl;
    public String webTitle;
    /**
     * Tip text with "%s" for the seconds left; tipsText is used without it.
     */
    public String tipsTemplate;
    public String tipsText;
    public int displaySeconds;
    public List<String> trackUrls;
    /** Set when items of the reply were dropped as repeats of ones already seen. */
    public boolean rebackFiltered;

    /**
     * Opens the ad's web page (for when its app could not be opened).
     */
    public void handleClick(Activity activity) {
        // Nothing happens without an activity or a web URL; openUrl and packageName are not
        // consulted here.
        if (activity == null || TextUtils.isEmpty(webUrl)) {
            return;
        }
        // Only the id, log extra, web URL and title are passed on; the tip text and the track URLs
        // are not.
        AdStats.openAdInfo(activity, new AdInfo(id, logExtra, webUrl, webTitle));
    }
}
