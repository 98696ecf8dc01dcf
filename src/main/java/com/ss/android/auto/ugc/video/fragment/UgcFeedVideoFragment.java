/*
 * Stagger feed of videos with its own layout, a 3dp gap divider and an item divider. When
 * getFeedType() is 2, filter mode is turned on and the cache time is read from PublisherSettings.
 * When a video upload succeeds, a model built from it is inserted at the top of a non-empty list.
 * Mock video items are removed before a refreshed page is applied, and the adapter is reattached
 * if any were found.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.graphics.drawable.Drawable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.activity.FeedStaggerFragment;
import com.ss.android.article.base.ui.decortation.GapDividerDecoration;
import com.ss.android.article.base.ui.decortation.ItemDividerDecoration;
import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.auto.upload.event.UploadSuccessEvent;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.auto.upload.model.UploadType;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.followcar.VideoModelFactory;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.VideoUploadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UgcFeedVideoFragment extends FeedStaggerFragment {

  @Override
  protected void initView() {
    super.initView();
  }

  @Override
  protected int getViewLayout() {
    return R.layout.js;
  }

  @Override
  protected void setupRecyclerView() {
    super.setupRecyclerView();
    // Without a RecyclerView from super there is nothing to decorate.
    if (mRecyclerView == null) {
      return;
    }
    // Both decorations share the same drawable and 3dp size and include the edges, so the gaps and
    // the item dividers match.
    int margin = LayoutUtils.dpToPx(3.0F);
    Drawable mdrawable = getContext().getResources().getDrawable(R.drawable.lq);
    GapDividerDecoration mDivider =
        new GapDividerDecoration.Builder(mContext).setDivider(mdrawable).setDividerSize(margin).includeEdges().build();
    ItemDividerDecoration decoration =
        new ItemDividerDecoration.Builder(mContext).setDivider(mdrawable).setDividerSize(margin).includeEdges().build();

    mRecyclerView.addItemDecoration(mDivider);
    mRecyclerView.addItemDecoration(decoration);
  }

  @Override
  protected void initRefreshManagerFilterModeSetting() {
    super.initRefreshManagerFilterModeSetting();
    if (mRefreshManager == null) {
      return;
    }
    // Feed type 2 enables filter mode; every other type explicitly disables it, overriding
    // whatever super set.
    if (getFeedType() == 2) {
      mRefreshManager.setFilterModeEnabled(true);
    } else {
      mRefreshManager.setFilterModeEnabled(false);
    }
  }

  @Override
  protected long getCacheTime() {
    if (getFeedType() == 2) {
      return getUgcFeedType2CacheTime();
    } else {
      return super.getCacheTime();
    }
  }


  public long getUgcFeedtype2MaximumCacheTime() {
    long ugcFeedtype2MaximumCacheTime;
    try {
      // Any parse failure, including a null setting value, falls back to 3600000 ms after the
      // stack trace is printed.
      ugcFeedtype2MaximumCacheTime = Long.parseLong(
          PublisherSettings.getInstance(BaseApplication.getApplication()).ugcFeedtype2MaximumCacheTime
              .value);//3600000 1hour
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      ugcFeedtype2MaximumCacheTime = 3600000;
    }
    return ugcFeedtype2MaximumCacheTime;
  }

  private long getUgcFeedType2CacheTime() {
    long ugcFeedtype2MaximumCacheTime = getUgcFeedtype2MaximumCacheTime();
    // Values that are not positive also fall back: "0" or "-5" parse but give 3600000, while
    // "600000" is returned as it is.
    return ugcFeedtype2MaximumCacheTime > 0 ? ugcFeedtype2MaximumCacheTime : 3600000;
  }


  @Override
  protected void doRefreshMoreSuccess(ArrayList response) {
    // The mock items are dropped and the adapter reattached first, so the list no longer shows
    // them when super applies the response.
    if (clearLocalData()) {
      mRefreshManager.attachAdapter(mRefreshManager.createAdapter());
    }
    super.doRefreshMoreSuccess(response);
  }


  @Subscriber
  public void handleDriversUploadSuccessEvent(UploadSuccessEvent event) {
    // Only video uploads are handled. The event is dereferenced without a check, so it must not be
    // null.
    if (event.uploadType == UploadType.TYPE_VIDEO) {
      handleDriversVideoUploadSuccess(event.videoUploadInfo);
    }
  }

  public void handleDriversVideoUploadSuccess(VideoUploadInfo videoInfo) {
    DriversVideoModel videoModel =
        VideoModelFactory.buildDriversVideoModel(videoInfo, getFeedType());
    RecyclerItemStore itemStore = mRefreshManager.createAdapter();
    // Only a list that already has items receives the insert; an empty list or a null model leaves
    // the list untouched. After the insert at index 0 and the reattach, the list scrolls to
    // position getHeaderCount(), for example 1 with one header.
    if (videoModel != null && itemStore != null && itemStore.getItemCount() > 0) {
      List<SimpleModel> models = new ArrayList();
      models.add(videoModel);
      itemStore.addItemsAt(0, models);
      mRefreshManager.attachAdapter(itemStore);
      mRecyclerView.scrollToPosition(itemStore.getHeaderCount());
      notifyUgcList();
    }
  }

  // Removes mock video items; returns true if any were removed
  private boolean clearLocalData() {
    // Walks the adapter's items with an explicit Iterator so that matches can be removed in place
    // without a ConcurrentModificationException. Only DriversVideoModel items with fromMock set
    // are removed.
    boolean clearLocalData = false;
    if (mRefreshManager.createAdapter() != null &&
        mRefreshManager.createAdapter().getItems() != null) {
      for (Iterator<SimpleItem> iterator = mRefreshManager.createAdapter().getItems().iterator();
           iterator.hasNext(); ) {
        SimpleItem item = iterator.next();
        SimpleModel model = item.getModel();
        if (model instanceof DriversVideoModel &&
            ((DriversVideoModel) model).fromMock) {
          iterator.remove();
          clearLocalData = true;
        }
      }
    }
    return clearLocalData;
  }

  @Override
  public String getSubTab() {
    return "feed";
  }
}
