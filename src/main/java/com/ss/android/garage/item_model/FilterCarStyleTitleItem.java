/*
 * Renders a collapsible category title in the car style filter. Each bind sets the category text,
 * an indicator image that depends on whether the group is expanded, and the visibility of a bottom
 * divider. Clicks go to the base item listener.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class FilterCarStyleTitleItem extends SimpleItem<FilterCarStyleTitleModel> {
    public FilterCarStyleTitleItem(FilterCarStyleTitleModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel != null) {
            // An expanded group hides its bottom divider. A collapsed group shows it unless it is
            // the last group; for example, a collapsed middle group shows it and the collapsed
            // last group does not.
            if (mModel.isExpanded) {
                holder.mImageIndicator.setImageResource(R.drawable.aan);
                UiUtils.setVisibilityIfChanged(holder.mDividerDown, View.INVISIBLE);
            } else {
                holder.mImageIndicator.setImageResource(R.drawable.aam);
                // isLast is a boxed Boolean, so a null value here throws NullPointerException on
                // unboxing.
                if (mModel.isLast) {
                    UiUtils.setVisibilityIfChanged(holder.mDividerDown, View.INVISIBLE);
                } else {
                    UiUtils.setVisibilityIfChanged(holder.mDividerDown, View.VISIBLE);
                }
            }

            // 风格名称
            holder.mTxStyleTitle.setText(TextUtils.isEmpty(mModel.mCategoryText) ? "" : mModel.mCategoryText);

            // A click is only routed to the shared listener; this item does not change the
            // expanded flag itself.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_FILTER_CAR_STYLE_TITLE;
    }

    @Override
    protected int getLayoutId() {
        return 2131034450;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageIndicator;
        public TextView mTxStyleTitle;
        public View mDividerDown;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxStyleTitle = itemView.findViewById(R.id.a67);
            mImageIndicator = itemView.findViewById(R.id.a68);
            mDividerDown = itemView.findViewById(R.id.a69);
        }
    }
}
