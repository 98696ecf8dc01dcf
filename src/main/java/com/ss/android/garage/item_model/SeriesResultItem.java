/*
 * RecyclerView item that binds one series search result. The row shows the cover image, name,
 * dealer price, optional new-energy line and an on-sale count whose leading digits are coloured.
 * The model comes from SeriesResultModel.createItem, and any tap on the row goes to the item's
 * click listener.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class SeriesResultItem extends SimpleItem<SeriesResultModel> {
  /**
   * Pixel size for a 125dp image width, given to FrescoUtils as the load size together with dp83.
   */
  private final int dp125 = LayoutUtils.dpToPxAdaptive(125.0F);
  /**
   * Pixel size for an 83dp image height.
   */
  private final int dp83 = LayoutUtils.dpToPxAdaptive(83.0F);

  public SeriesResultItem(SeriesResultModel model, boolean showNegFeedBack) {
    super(model, showNegFeedBack);
  }

  @Override
  protected RecyclerView.ViewHolder createHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  protected void bindView(RecyclerView.ViewHolder holder_, int position, List list) {
    ViewHolder holder = (ViewHolder) holder_;
    // With no model, only the click listener below is attached.
    if (mModel != null) {
      //封面图
      if (!TextUtils.isEmpty(mModel.cover_url)) {
        // An empty cover_url skips the load entirely.
        FrescoUtils.loadImage(holder.mSdvCar, mModel.cover_url, dp125, dp83);
      }

      //车型名
      if (!TextUtils.isEmpty(mModel.outter_name)) {
        holder.mTvName.setText(mModel.outter_name);
      } else {
        // Clears the text left over from a recycled row.
        holder.mTvName.setText("");
      }

      //举个栗子：暂定多少钱
      if(!TextUtils.isEmpty(mModel.dealer_price)){
        holder.mTvPrice.setText(mModel.dealer_price);
      } else {
        // Falls back to the "no quote yet" text when dealer_price is empty.
        holder.mTvPrice.setText("暂无报价");
      }

      //能源和续航
      String energyInfo;
      // Three cases are handled. With both energy type and endurance, they go through the
      // R.string.gl format. With the type only, it is shown as is. With no type, the line is
      // hidden, even when endurance is set.
      if (!TextUtils.isEmpty(mModel.new_energy) && !TextUtils.isEmpty(mModel.new_energy_endurance)) {
        UiUtils.setVisibilityIfChanged(holder.mTvNewEnergyInfo, View.VISIBLE);
        String energyFormatText = holder.mTvNewEnergyInfo.getContext().getString(R.string.gl);
        energyInfo = String.format(energyFormatText, mModel.new_energy, mModel.new_energy_endurance);
        holder.mTvNewEnergyInfo.setText(energyInfo);
      } else if (!TextUtils.isEmpty(mModel.new_energy)) {
        UiUtils.setVisibilityIfChanged(holder.mTvNewEnergyInfo, View.VISIBLE);
        holder.mTvNewEnergyInfo.setText(mModel.new_energy);
      } else{
        UiUtils.setVisibilityIfChanged(holder.mTvNewEnergyInfo, View.GONE);
      }

      //在售数
      String countFormat = holder.mTvCount.getContext().getString(R.string.gm);
      // The count goes through the R.string.gm format.
      String countInfo = String.format(countFormat, mModel.count);
      SpannableString spannableString = new SpannableString(countInfo);
      // A positive count uses colour dd and a zero or negative count uses cl.
      ForegroundColorSpan color = mModel.count > 0 ?
          new ForegroundColorSpan(holder.mTvCount.getContext().getResources().getColor(R.color.dd)) :
          new ForegroundColorSpan(holder.mTvCount.getContext().getResources().getColor(R.color.cl));
      // Colours the first N characters, where N is the digit count of count, so 12 colours
      // characters 0 to 2 of the formatted text.
      spannableString.setSpan(color, 0, String.valueOf(mModel.count).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      holder.mTvCount.setText(spannableString);
    }
    // Attached even when the model is null, so the row stays clickable.
    holder.itemView.setOnClickListener(getOnItemClickListener());
  }


  @Override
  public int getViewType() {
    // Distinct view type keeps these rows from sharing holders with other item kinds.
    return AppConstants.VIEW_TYPE_SERIES_RESULT;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.wk;
  }

  /**
   * Caches the five views so bindView does no lookups.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView mSdvCar;
    public TextView mTvName;
    public TextView mTvCount;
    public TextView mTvPrice;
    public TextView mTvNewEnergyInfo;

    public ViewHolder(View view) {
      super(view);

      mSdvCar = (SimpleDraweeView) view.findViewById(R.id.a50);
      mTvName = (TextView) view.findViewById(R.id.ie);
      mTvPrice = (TextView) view.findViewById(R.id.qs);
      mTvCount = (TextView) view.findViewById(R.id.b34);
      mTvNewEnergyInfo = (TextView) view.findViewById(R.id.b33);
    }
  }
}
