/*
 * Handles clicks in the atlas grid by testing the holder's view type against three cases, each
 * checked on its own. An item of the fragment's special view type is passed to bindSpecialItem
 * along with the clicked view id. A picture opens AtlasDetailActivity at the picture's overall
 * index, with the host activity's filter when it provides one. A car-appearance item clicked on
 * one of three views opens CarModelDetailActivity for the chosen anchor and reports a click event.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.activity.AtlasDetailActivity;
import com.ss.android.garage.activity.CarModelDetailActivity;
import com.ss.android.garage.bean.AtlasFilterBean;
import com.ss.android.garage.item_model.AtlasPicModel;
import com.ss.android.garage.item_model.CarAppearModel;

final class AtlasItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final AtlasBaseFragment fragment;

    AtlasItemListener(AtlasBaseFragment fragment) {
        this.fragment = fragment;
    }

    //新图库-点击进入图集详情页
    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        // Clicks without a holder or an item view are ignored.
        if (holder == null || holder.itemView == null) {
            return;
        }
        //只有这3种类型需要在这里处理点击
        if (holder.getItemViewType() == fragment.getSpecialViewType()) {
            fragment.bindSpecialItem(holder, viewId);
        }
        if (holder.getItemViewType() == AppConstants.VIEW_TYPE_ATLAS_PIC) {
            // The item view's tag holds the bound model, and its indexInAll selects the starting
            // picture in the detail screen.
            AtlasPicModel atlasPicModel = (AtlasPicModel) holder.itemView.getTag();
            AtlasFilterBean atlasFilter =  (fragment.getActivity() instanceof AtlasBaseFragment.FilterProvider)
                    ? ((AtlasBaseFragment.FilterProvider)fragment.getActivity()).getAtlasFilter() : null;

            AtlasDetailActivity.start(fragment.getActivity(), fragment.seriesId, fragment.category,
                    atlasPicModel.indexInAll, fragment.seriesName, atlasFilter);

        }

        if (holder.getItemViewType() == AppConstants.VIEW_TYPE_CAR_APPEAR) {
            // Only these three view ids in a car-appearance item are handled; other clicks on it
            // do nothing.
            if (viewId == R.id.ahz || viewId == R.id.ai1 || viewId == R.id.ai0) {
                CarAppearModel carAppearModel = (CarAppearModel) holder.itemView.getTag();
                if (carAppearModel == null || carAppearModel.anchorInfo == null) {
                    return;
                }
                String colorKey = "";
                // The chosen color's key is used only when that color has a non-empty color value;
                // otherwise an empty key is sent.
                if (carAppearModel.choosedColor != null &&
                        !TextUtils.isEmpty(carAppearModel.choosedColor.color)) {
                    colorKey = carAppearModel.choosedColor.key;
                }
                // Without a clicked anchor, neither the detail screen nor the event is triggered.
                if (carAppearModel.clickAnchorBean == null) {
                    return;
                }
                String key = carAppearModel.clickAnchorBean.anchor_key;
                CarModelDetailActivity.start(fragment.getContext(), fragment.seriesId, colorKey, key, fragment.seriesName);
                String category = "series_atlas_top_pic_anchor";
                // The event records the anchor text, the series, the fragment's current page id
                // and sub-tab, and a picture type of "360_" followed by the model's reported
                // picture size.
                new EventClick().obj_id(category)
                        .obj_text(carAppearModel.clickAnchorBean.anchor_text)
                        .car_series_name(fragment.seriesName)
                        .car_series_id(fragment.seriesId)
                        .page_id(fragment.getPageId())
                        .picture_type("360_" + carAppearModel.mReportPicSize)
                        .sub_tab(fragment.getSubTab())
                        .demand_id("100871")
                        .report();
                return;
            }

        }


    }
}
