/*
 * Plain data holder combining the single-series and three-series ad card models with a group id,
 * flags and a stats string; it has no logic of its own.
 */
package com.ss.android.article.base.feature.detail.model;

public class AdCarSeriesInfo {
    public int series_card_count_ab_res;
    public AdSingleCarSeriesInfo adSingleCarSeriesInfo;
    public int inquiry_price_card_abtest_v2;
    public AdThreeCarSeriesInfo adThreeCompareCarSeriesInfo;
    public long groupId;
    public boolean hasAdCarSeries;
    public String picCallbackStats;
}
