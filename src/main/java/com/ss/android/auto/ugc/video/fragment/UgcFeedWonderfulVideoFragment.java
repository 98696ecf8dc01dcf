/*
 * Stagger video feed with caching of the list and of the header turned off, and with filter mode
 * always disabled. A non-empty mCarSeriesId switches it to a series-specific mode that changes the
 * request, the page id and the demand id.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.activity.FeedStaggerFragment;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;

public class UgcFeedWonderfulVideoFragment extends FeedStaggerFragment {

  @Override
  protected int getViewLayout() {
    return R.layout.jt;
  }

  @Override
  protected boolean isNeedCache() {
    return false;
  }

  @Override
  protected boolean isNeedCacheHeader() {
    return false;
  }

  @Override
  protected void initRefreshManagerFilterModeSetting() {
    super.initRefreshManagerFilterModeSetting();
    if (mRefreshManager == null) {
      return;
    }
    mRefreshManager.setFilterModeEnabled(false);
  }

  @Override
  protected void addExtraParamsForContentHttp(UrlBuilder urlBuilder) {
    if (urlBuilder == null) {
      return;
    }
    // For series 123 the request gets sub_category=ugc_series_123; without a series id no extra
    // parameter is added.
    if (!TextUtils.isEmpty(mCarSeriesId)) {
      urlBuilder.addParam("sub_category", "ugc_series_" + mCarSeriesId);
    }
  }


  @Override
  public String getPageId() {
    if (!TextUtils.isEmpty(mCarSeriesId)) {
      return "page_series_ugc_list";
    }
    return "page_feed_ugc_list";
  }

  @Override
  public String getDemandId() {
    // Switches on the same mCarSeriesId check as getPageId, so the two always agree on which mode
    // is active.
    if (!TextUtils.isEmpty(mCarSeriesId)) {
      return "100463";
    }
    return "100461";
  }

  @Override
  public int getFeedCardFeedType() {
    return 3;
  }

}
