/*
 * Mutable description of an ad that the constructor fills with id, log extra, URL and title.
 * Optional groups (app download details, share info, landing "more" details, intercept flag) are
 * added through setters that return this, so calls can be chained. isWithDownloadApp reports
 * whether the download group is complete.
 */
package com.ss.android.adsupport.model;

import android.text.TextUtils;

import com.ss.android.adsupport.bean.AutoSpreadLandingBean;
import com.ss.android.globalcard.bean.ShareInfoBean;

public class AdInfo {
    public long mAdId;
    public String mLogExtra;
    public String mUrl;
    public String mTitle;
    public String mAppAdEventTag;
    public String mAppAdAppName;
    public String mAppAdPackageName;
    public String mAppAdDownloadUrl;
    public ShareInfoBean mShareInfo;
    public String mLandingMoreTitle;
    public String mLandingMoreImageUrl;
    public String mLandingMoreOpenUrl;
    public int mInterceptFlag;

    public AdInfo(long ad_id, String log_extra, String url, String title) {
        mAdId = ad_id;
        mLogExtra = log_extra;
        mUrl = url;
        mTitle = title;
    }

    public AdInfo setDownloadAppInfo(String app_ad_appname, String app_ad_package_name, String app_ad_download_url, String app_ad_event_tag) {
        mAppAdAppName = app_ad_appname;
        mAppAdPackageName = app_ad_package_name;
        mAppAdDownloadUrl = app_ad_download_url;
        mAppAdEventTag = app_ad_event_tag;
        return this;
    }

    /**
     * Builds a new ShareInfoBean on each call, replacing any earlier one instead of merging into
     * it.
     */
    public AdInfo setShareInfo(String share_title,String share_text,String share_img,String share_url){
        mShareInfo = new ShareInfoBean();
        mShareInfo.title = share_title;
        mShareInfo.share_text = share_text;
        mShareInfo.share_image = share_img;
        mShareInfo.share_url = share_url;
        return this;
    }

    /**
     * A null bean leaves the three landing fields as they were; otherwise its text, image and open
     * URL are copied through the three-string overload.
     */
    public AdInfo setLandingMoreInfo(AutoSpreadLandingBean landingBean){
        if (landingBean != null){
            setLandingMoreInfo(landingBean.back_text, landingBean.back_image, landingBean.back_open_url);
        }
        return this;
    }

    public AdInfo setLandingMoreInfo(String text,String image,String open_url){
        mLandingMoreTitle = text;
        mLandingMoreImageUrl = image;
        mLandingMoreOpenUrl = open_url;
        return this;
    }

    public AdInfo setInterceptFlag(int intercept_flag){
        mInterceptFlag = intercept_flag;
        return this;
    }

    /**
     * True only when all four download fields are non-empty; TextUtils.isEmpty treats both null
     * and "" as empty, so one missing field makes the result false.
     */
    public boolean isWithDownloadApp() {
        if (!TextUtils.isEmpty(mAppAdAppName)
                && !TextUtils.isEmpty(mAppAdPackageName)
                && !TextUtils.isEmpty(mAppAdDownloadUrl)
                && !TextUtils.isEmpty(mAppAdEventTag)) {
            return true;
        }
        return false;
    }
}
