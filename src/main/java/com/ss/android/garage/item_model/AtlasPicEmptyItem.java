/*
 * Renders the empty state of the picture list as view type 14. Binding puts a status icon and a
 * fixed message on a CommonEmptyView and sizes the row from the screen's short and long sides.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;

import java.util.List;

public class AtlasPicEmptyItem extends SimpleItem<AtlasPicEmptyModel> {
  public AtlasPicEmptyItem(AtlasPicEmptyModel model, boolean z) {
    super(model, z);
  }
  
  @Override
  protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
    EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
    emptyViewHolder.emptyView.setIcon(StatusDrawables.getStatusDrawable(3));
    emptyViewHolder.emptyView.setText("暂无图片");
    // The row is as wide as the short side and half the long side tall; for example, sides of 1080
    // and 1920 give 1080 by 960.
    UiUtils.setSizeIfChanged(emptyViewHolder.itemView, LayoutUtils.getShortSide(), LayoutUtils.getLongSide() / 2);
  }
  
  @Override
  protected RecyclerView.ViewHolder createHolder(View view) {
    return new EmptyViewHolder(view);
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.o7;
  }
  
  @Override
  public int getViewType() {
    return 14;
  }
  
  static final class EmptyViewHolder extends RecyclerView.ViewHolder {
    CommonEmptyView emptyView;
    
    public EmptyViewHolder(View view) {
      super(view);
      this.emptyView = (CommonEmptyView)view.findViewById(R.id.j5);
    }
  }
}
