/*
 * Renders a CarTitleModel as a pinned row in a recycler list. createHolder looks up the two text
 * views once, and bindView fills them from the model on each bind. The row always shows the
 * sub-brand name. It also shows a state label, but only when the model's tab is present, says to
 * show, and carries non-empty text.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarTitleItem extends SimpleItem<CarTitleModel> {
    public CarTitleItem(CarTitleModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder h = (ViewHolder) holder;
        h.textView.setText(mModel.sub_brand_name);
        // This label is hidden first on every bind, so a recycled holder never keeps a label from
        // an earlier row. A null tab, a false flag or empty text all leave it hidden.
        h.tvOnSaleState.setVisibility(View.GONE);
        if(mModel.tab != null) {
            boolean isShow = mModel.tab.isShow;
            String text = mModel.tab.text;
            if(isShow && !TextUtils.isEmpty(text)) {
                h.tvOnSaleState.setVisibility(View.VISIBLE);
                h.tvOnSaleState.setText(text);
            }
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_TITLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ki;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView tvOnSaleState;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.bo);
            tvOnSaleState = itemView.findViewById(R.id.ok);
        }
    }

    @Override
    protected boolean isPinnedViewType() {
        return true;
    }
}
