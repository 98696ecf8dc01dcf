/*
 * Renders one thumbnail in a three-column picture grid. The size comes from the screen's short
 * side, the margins come from the picture's column, and FrescoUtils loads the thumbnail at that
 * size.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class AtlasPicItem extends SimpleItem<AtlasPicModel> {
  // Three pictures per row
  private final int itemWidth = (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(46.0F)) / 3;
  
  /**
   * The 46 dp removed equals the column margins 15 + 8 + 8 + 15, and height keeps a 110 by 72
   * ratio. For example, a short side of 1080 px with 46 dp equal to 138 px gives width (1080 -
   * 138) / 3 = 314 and height 314 * 72 / 110 = 205 after integer division.
   */
  private final int itemHeight = this.itemWidth * 72 / 110;
  
  public AtlasPicItem(AtlasPicModel model, boolean z) {
    super(model, z);
  }
  
  @Override
  protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // With a null model the holder keeps whatever it showed from its previous bind.
    if (this.mModel == null)
      return; 
    // Fresh layout params on every bind, so a recycled view takes this item's column margins
    // rather than those of its earlier position.
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(this.itemWidth, this.itemHeight);
    layoutParams.bottomMargin = LayoutUtils.dpToPx(8.0F);
    // subPos % 3 picks the column: 0 gets a 15 dp left margin, 1 gets 8 dp on both sides, and 2
    // gets a 15 dp right margin. For example, subPos 4 lands in the middle column.
    switch (this.mModel.subPos % 3) {
      case 0:
        layoutParams.leftMargin = LayoutUtils.dpToPx(15.0F);
        break;
      case 1:
        layoutParams.leftMargin = LayoutUtils.dpToPx(8.0F);
        layoutParams.rightMargin = LayoutUtils.dpToPx(8.0F);
        break;
      case 2:
        layoutParams.rightMargin = LayoutUtils.dpToPx(15.0F);
        break;
    } 
    viewHolder.mImageView.setLayoutParams(layoutParams);
    FrescoUtils.loadImage(viewHolder.mImageView, this.mModel.atlasPicBean.toutiaothumburl, this.itemWidth, this.itemHeight);
    viewHolder.mImageView.setOnClickListener(getOnItemClickListener());
  }
  
  @Override
  protected RecyclerView.ViewHolder createHolder(View view) {
    return new ViewHolder(view);
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.o0;
  }
  
  @Override
  public int getViewType() {
    return AppConstants.VIEW_TYPE_ATLAS_PIC;
  }
  
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView mImageView;
    
    public ViewHolder(View view) {
      super(view);
      this.mImageView = (SimpleDraweeView)view.findViewById(R.id.a7v);
    }
  }
}
