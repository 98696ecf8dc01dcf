/*
 * Item listener for the new-energy list. It opens the series detail page for a tapped car row and
 * then reports the click.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.garage.item_model.NewEnergyCarModel;

final class NewEnergyCarClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GreenCarFragment greenCarFragment;

    NewEnergyCarClickListener(GreenCarFragment fragment) {
        super();
        greenCarFragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int id) {
        // Rows of any other view type ignore the click.
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_NEW_ENERGY_CAR) {
            // The row's model is read from the item view's tag, so the code that binds the row has
            // to store it there.
            NewEnergyCarModel tag = (NewEnergyCarModel) viewHolder.itemView.getTag();
            if (tag != null && !StringUtils2.isEmpty(tag.seriesId)) {
                // seriesId is parsed as a long, so it is expected to hold digits only.
                ConcernDetailActivity.startActivity(greenCarFragment.getActivity(), Long.parseLong(tag.seriesId), null, null);
                greenCarFragment.reportNewEnergyCarClick(tag);
            }
        }
    }
}
