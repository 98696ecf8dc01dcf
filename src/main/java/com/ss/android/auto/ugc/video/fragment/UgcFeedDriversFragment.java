/*
 * Drivers stagger feed that reports sub tab "feed" and page id "page_ugc_dc_main" for categories
 * CategoryManager treats as UGC. Other categories use the inherited values.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.FeedDriversStaggerFragment;
import com.ss.android.auto.upload.model.UploadType;
import com.ss.android.messagebus.Subscriber;

public class UgcFeedDriversFragment extends FeedDriversStaggerFragment {

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public String getSubTab() {
    // getCategory() is checked on every call, so a category change shows up at once in both
    // getters.
    if (CategoryManager.isUgcCategory(getCategory())) {
      return "feed";
    }
    return super.getSubTab();
  }

  @Override
  public String getPageId() {
    if (CategoryManager.isUgcCategory(getCategory())) {
      return "page_ugc_dc_main";
    }
    return super.getPageId();
  }

  @Subscriber
  public void handleUploadEvent(UploadType event) {

  }
}
