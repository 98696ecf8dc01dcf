/*
 * Recycler item that shows a RollingModel as a row with its title and an image loaded through
 * Fresco. The item click listener covers the whole row.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class RollingItem extends SimpleItem<RollingModel> {
  public RollingItem(RollingModel model, boolean showNegativeFeedback) {
    super(model, showNegativeFeedback);
  }

  @Override protected RecyclerView.ViewHolder createHolder(View itemView) {
    return new ViewHolder(itemView);
  }

  @Override protected int getLayoutId() {
    return R.layout.f7;
  }

  @Override protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
    // A null holder or model leaves the row untouched.
    if (holder == null || mModel == null) return;
    ViewHolder viewHolder = (ViewHolder) holder;
    viewHolder.mTitle.setText(mModel.mTitle);
    viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    // Width and height are both 24 dp, converted through dpToPxAdaptive.
    FrescoUtils.loadImage(viewHolder.mSimpleDraweeView, mModel.mImageUrl, LayoutUtils.dpToPxAdaptive(24.0F),
        LayoutUtils.dpToPxAdaptive(24.0F));
  }

  @Override public int getViewType() {
    return AppConstants.TYPE_ROLLING;
  }

  /**
   * Caches the title and image views, found once per inflated row.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView mTitle;
    public SimpleDraweeView mSimpleDraweeView;

    public ViewHolder(View itemView) {
      super(itemView);
      mTitle = (TextView) itemView.findViewById(R.id.xu);
      mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.xt);
    }
  }
}
