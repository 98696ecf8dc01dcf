/*
 * Two public strings, with no behaviour of their own.
 */
package com.ss.android.article.base.feature.feed.model;

public class U11NewBottomInfoData {
    public String mReadNum;//阅读人数
    public String mLocationInfo;// 地址信息
}
