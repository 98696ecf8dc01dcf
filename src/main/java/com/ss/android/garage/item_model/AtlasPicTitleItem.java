/*
 * Renders a picture section title as view type 2. The divider above the title is hidden for the
 * first title, and the title text is hidden when the title is empty.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.UiUtils;

import java.util.List;

public class AtlasPicTitleItem extends SimpleItem<AtlasPicTitleModel> {
  public AtlasPicTitleItem(AtlasPicTitleModel model, boolean z) {
    super(model, z);
  }
  
  @Override
  protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
    // With a null model the holder keeps its previous binding.
    if (this.mModel == null)
      return; 
    // The first title has no divider above it
    UiUtils.setVisibilityIfChanged(titleViewHolder.divider, this.mModel.isFirstTitle ? View.GONE : View.VISIBLE);
    TextView textView = titleViewHolder.titleView;
    String text;
    // An empty or null title is written as empty text so a recycled view does not keep an old
    // title, and the view is then hidden.
    if (TextUtils.isEmpty(this.mModel.title)) {
      text = "";
    } else {
      text = this.mModel.title;
    } 
    textView.setText(text);
    UiUtils.setVisibilityIfChanged(titleViewHolder.titleView, TextUtils.isEmpty(this.mModel.title) ? View.GONE : View.VISIBLE);
  }
  
  @Override
  protected RecyclerView.ViewHolder createHolder(View view) {
    return new TitleViewHolder(view);
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.o1;
  }
  
  @Override
  public int getViewType() {
    return 2;
  }
  
  static final class TitleViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    
    public TextView titleView;
    
    public TitleViewHolder(View view) {
      super(view);
      this.divider = view.findViewById(R.id.m);
      this.titleView = (TextView)view.findViewById(R.id.hx);
    }
  }
}
