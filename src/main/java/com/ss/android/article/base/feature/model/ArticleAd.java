/*
 * Plain holder for an article ad's id, log extra, open and web URLs, title, orientation and click
 * tracking URLs, with type constants.
 */
package com.ss.android.article.base.feature.model;

import java.util.List;

public class ArticleAd {
    public static int TYPE_TEXT = 1;
    public static int TYPE_ICON = 2;
    public static int TYPE_IMAGE = 3;
    public static String TYPE_WEB = "web";
    public long mAdId;
    public String mLogExtra;
    public String mAdOpenUrl;
    public String mAdWebUrl;
    public String mTitle;
    public int mAdOrientation;
    public List<String> mAdClickTrackUrl;

    public ArticleAd() {
    }
}
