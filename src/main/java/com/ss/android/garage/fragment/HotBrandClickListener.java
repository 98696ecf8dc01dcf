/*
 * Receives item clicks from the hot brand list of GreenCarFragment. For brand items it reports a
 * click event and asks the fragment to jump to that brand with an animation.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.GreenHotRecommendModel;

final class HotBrandClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GreenCarFragment fragment;

    HotBrandClickListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        // Clicks on any other view type are ignored.
        if (holder.getItemViewType() == AppConstants.TYPE_GREEN_BRAND_ITEM) {
            new EventClick().obj_id("brand_list_hot_brand")
                    .page_id(fragment.getPageId())
                    .demand_id("100405")
                    .sub_tab("nev").report();
            GreenHotRecommendModel.GreenBrandModel data =
                    (GreenHotRecommendModel.GreenBrandModel) holder.itemView.getTag();
            // Concatenating with an empty string turns the id and name into strings, so a null
            // name is passed on as the text null.
            fragment.jumpWithAnim(data.brand_id + "", data.brand_name + "", "");
        }
    }
}
