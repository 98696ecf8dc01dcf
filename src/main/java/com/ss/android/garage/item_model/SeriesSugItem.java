/*
 * RecyclerView item for a suggestion row of a series keyword. It highlights the first occurrence
 * of the user's typed text within the keyword, hides the divider on the last row and passes row
 * taps to the item's click listener. SeriesSearchModel.createItem builds it when the model's type
 * is TYPE_SUG.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class SeriesSugItem extends SimpleItem<SeriesSearchModel> {

  public SeriesSugItem(SeriesSearchModel m, boolean showNegFeedBack) {
    super(m, showNegFeedBack);
  }

  @Override
  protected RecyclerView.ViewHolder createHolder(View view) {
    return new ViewHolder(view);
  }

  @Override
  protected void bindView(RecyclerView.ViewHolder holder_, int position, List list) {
    ViewHolder holder = (ViewHolder) holder_;
    // Without a model nothing is bound, not even the click listener.
    if (mModel == null) {
      return;
    }

    //车型名称
    Context context = holder.mTvKeyword.getContext();
    // Leaves the old text in place when the keyword is empty.
    if (!TextUtils.isEmpty(mModel.keyword)) {
      if (!TextUtils.isEmpty(mModel.searchKey)) {
        // indexOf gives the first match only. For keyword "Model X" and searchKey "Mod", the span
        // covers 0 to 3.
        int start = mModel.keyword.indexOf(mModel.searchKey);
        // A missing match gives -1 and falls through to plain text.
        if (start >= 0 && start + mModel.searchKey.length() <= mModel.keyword.length()) {
          SpannableString spannableString = new SpannableString(mModel.keyword);
          ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.d1));
          spannableString.setSpan(colorSpan, start, start + mModel.searchKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          holder.mTvKeyword.setText(spannableString);
        }
        else {
          holder.mTvKeyword.setText(mModel.keyword);
        }
      }
      else {
        holder.mTvKeyword.setText(mModel.keyword);
      }
    }

    //分割线
    holder.mDivider.setVisibility(isLast() ? View.GONE : View.VISIBLE);

    holder.mRootView.setOnClickListener(getOnItemClickListener());
  }

  @Override
  public int getViewType() {
    // Own view type, distinct from the search row's, so holders are not shared even though both
    // layouts use the same view ids.
    return AppConstants.VIEW_TYPE_SERIES_SUG;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.wm;
  }

  /**
   * Caches the root, keyword text and divider from the inflated suggestion layout.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout mRootView;
    public TextView mTvKeyword;
    public View mDivider;

    public ViewHolder(View view) {
      super(view);

      mRootView = (RelativeLayout) view.findViewById(R.id.ip);
      mTvKeyword = (TextView) view.findViewById(R.id.b35);
      mDivider = view.findViewById(R.id.m);
    }
  }
}
