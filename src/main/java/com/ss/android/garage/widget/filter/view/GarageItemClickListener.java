/*
 * Turns a tap on a garage item into a brand selection on the owning GarageFilterView and reports
 * it through the owner's listener. When the tapped row carries no model tag, it reports a
 * dismissal instead.
 */
package com.ss.android.garage.widget.filter.view;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.item_model.GarageModel;

final class GarageItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final GarageFilterView owner;

    GarageItemClickListener(GarageFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int whichChild) {
        if (holder.getItemViewType() != AppConstants.VIEW_TYPE_GARAGE_ITEM) return;
        Object tag = holder.itemView.getTag();
        if (tag != null) {
            GarageModel garageModel = (GarageModel) tag;
            owner.brandName = garageModel.brand_name;
            // A brand_id of "-1" is sent as an empty param.
            if (garageModel.brand_id.equals("-1")) {
                owner.brandId = "";
            } else {
                owner.brandId = garageModel.brand_id;
            }
            if (owner.listener != null) {
                owner.selectedTag.text = owner.brandName;
                owner.selectedTag.key = owner.model.key;
                owner.selectedTag.param = owner.brandId;
                owner.selectedTag.isSelected = true;
                // uniqueFlag is set to the filter key, so code that matches tags by uniqueFlag, as
                // FilterTagContainer does, treats every brand pick as the same tag.
                owner.selectedTag.uniqueFlag = owner.selectedTag.key;
                owner.listener.onOptionSelected(owner.selectedTag.key, owner.selectedTag);
            }
        } else {
            if (owner.listener != null) {
                owner.listener.onDismiss();
            }
        }
    }

}
