/*
 * Ad variant of the car-style comparison row. It keeps the base row's binding, uses its own layout
 * and view type, and reports an ad impression when its detectable view becomes visible. The
 * impression sends a ShowEvent with the model's series and ad ids and then notifies the global ad
 * callback, so it depends on raw_spread_data still being present when visibility changes.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.autoprice.R;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.view.VisibilityDetectableView;

public class PkCarStyleModelAdItem extends PkCarStyleModelItem {

  public PkCarStyleModelAdItem(PkCarStyleModel model, boolean needEdge) {
    super(model, needEdge);
  }

  @Override
  protected RecyclerView.ViewHolder createHolder(View v) {
    return new PkCarStyleModelAdItem.ViewHolder(v);
  }

  @Override
  protected void bindExtraView(PkCarStyleModelItem.ViewHolder holder) {
    super.bindExtraView(holder);
    if (mModel == null) return;
    // Holders from createHolder are always this subclass. The check skips only the impression
    // listener if a base holder arrives.
    if (holder instanceof ViewHolder) {
      ((ViewHolder) holder).mDetectableView.setOnVisibilityChangedListener((changedView,
                                                                            visibility) -> {
        // Model and spread data are checked again inside the callback because it runs later, after
        // the bind, and removeAdData may have cleared the data by then. Only the change to visible
        // reports.
        if (visibility && mModel != null && mModel.raw_spread_data != null) {
          new ShowEvent().page_id(GlobalStatManager.getCurPageId())
              .obj_id("ad_pk_equative_car")
              .car_series_id(mModel.seriesId)
              .car_series_name(mModel.seriesName)
              .addSingleParam("rank", mModel.rank + "")
              .addSingleParam("ad_id", AdStats.getAdId(mModel.raw_spread_data))
              .addSingleParam("ad_req_id", AdStats.getReqId(mModel.raw_spread_data))
              .addSingleParam("is_ad", "1")
              .addSingleParam("log_extra", AdStats.getLogExtra(mModel.raw_spread_data))
              .demand_id("104320")
              .report();
          com.ss.android.globalcard.GlobalCardModuleCallbacks.getAppUtilsCallback().onAdShown(mModel.raw_spread_data);
        }
      });
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ed;
  }

  /**
   * Extends the base holder with the view that reports visibility changes, which is found by id in
   * this item's own layout.
   */
  public static class ViewHolder extends PkCarStyleModelItem.ViewHolder {
    public VisibilityDetectableView mDetectableView;

    public ViewHolder(View view) {
      super(view);
      mDetectableView = (VisibilityDetectableView) view.findViewById(R.id.kg);
    }
  }

  /**
   * Its own view type keeps ad rows from reusing plain rows' holders, which have no detectable
   * view.
   */
  @Override
  public int getViewType() {
    return ViewTypes.TYPE_PK_CAR_STYLE_AD;
  }
}
