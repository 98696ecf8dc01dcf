/*
 * Binds a banner row: an optional image sized from the model's dp width and height, a label, a
 * divider, and a click listener on the root. Every bind first asks the model to report its show
 * event, and the model limits that to one report.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class BonusBannerItem extends SimpleItem<BonusBannerModel> {
  public BonusBannerItem(BonusBannerModel model, boolean z) {
    super(model, z);
  }
  
  @Override
  protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // Runs on every bind; rebinding after scrolling does not report again because the model keeps
    // an isShowed flag.
    this.mModel.reportShowEvent();
    Context context = viewHolder.itemView.getContext();
    if (this.mModel == null)
      return; 
    // A model whose constructor rejected its input has a null bannerUrl and label, so it binds
    // with the image hidden, empty text and no divider.
    if (!TextUtils.isEmpty(this.mModel.bannerUrl)) {
      // Visibility is set in both branches so a recycled view does not keep the previous banner's
      // state.
      viewHolder.mSdvBanner.setVisibility(View.VISIBLE);
      // The view size converts dp with ViewUtils.dpToPx, for example 343 dp at density 2 gives 686
      // px, while the image request uses LayoutUtils.dpToPxAdaptive for its decode size.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)ViewUtils.dpToPx(context, this.mModel.bannerWidth), (int)ViewUtils.dpToPx(context, this.mModel.bannerHeight));
      viewHolder.mSdvBanner.setLayoutParams(params);
      FrescoUtils.loadImage(viewHolder.mSdvBanner, this.mModel.bannerUrl, LayoutUtils.dpToPxAdaptive(this.mModel.bannerWidth), LayoutUtils.dpToPxAdaptive(this.mModel.bannerHeight));
    } else {
      viewHolder.mSdvBanner.setVisibility(View.GONE);
    } 
    // A null or empty label becomes empty text.
    viewHolder.mTvLabel.setText(TextUtils.isEmpty(this.mModel.label) ? "" : this.mModel.label);
    View view = viewHolder.mDivider;
    // The divider is only shown between a banner and a label
    int visibility;
    if (!TextUtils.isEmpty(this.mModel.bannerUrl) && !TextUtils.isEmpty(this.mModel.label)) {
      visibility = View.VISIBLE;
    } else {
      visibility = View.GONE;
    } 
    view.setVisibility(visibility);
    viewHolder.mRootView.setOnClickListener(getOnItemClickListener());
  }
  
  @Override
  protected RecyclerView.ViewHolder createHolder(View view) {
    return new ViewHolder(view);
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.cj;
  }
  
  @Override
  public int getViewType() {
    return AppConstants.VIEW_TYPE_BONUS_BANNER;
  }
  
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public View mDivider;
    
    public RelativeLayout mRootView;
    
    public SimpleDraweeView mSdvBanner;
    
    public TextView mTvLabel;
    
    public ViewHolder(View view) {
      super(view);
      this.mRootView = (RelativeLayout)view.findViewById(R.id.q8);
      this.mSdvBanner = (SimpleDraweeView)view.findViewById(R.id.q9);
      this.mDivider = view.findViewById(R.id.m);
      this.mTvLabel = (TextView)view.findViewById(R.id.q_);
    }
  }
}
