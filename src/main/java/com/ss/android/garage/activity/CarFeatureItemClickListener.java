/*
 * Handles taps on the rows of the car highlight configuration list, choosing the action by the
 * row's view type. A show-more row splices its hidden models into the adapter's data store in
 * place of itself. A picture row opens the tab detail screen for the tapped half's config text. An
 * upgrade-card row opens this configuration page again for another car. A same-config row either
 * reveals its remaining entries or opens detail for one entry. Each branch reports an EventClick
 * carrying the activity's series name and id, and all branches read the current adapter from the
 * activity's recyclerView.
 */
package com.ss.android.garage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureShowMoreModel;
import com.ss.android.article.base.feature.feed.simplemodel.CarUpgradeCardModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.garage.item_model.CarFeaturePicModel;
import com.ss.android.garage.item_model.CarFeatureSameConfigItem;
import com.ss.android.garage.item_model.CarFeatureSameConfigModel;

import java.util.List;

final class CarFeatureItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CarFeatureConfigActivity activity;

    CarFeatureItemClickListener(CarFeatureConfigActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int id) {
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_CAR_FEATURE_SHOW_MORE) {
            SimpleRecyclerAdapter simpleRecyclerAdapter =
                (SimpleRecyclerAdapter) this.activity.recyclerView.getAdapter();
            RecyclerItemStore recyclerItemStore = simpleRecyclerAdapter.getDataSource();
            CarFeatureShowMoreModel carFeatureShowMoreModel =
                (CarFeatureShowMoreModel) simpleRecyclerAdapter.getItem(position).getModel();
            List<SimpleModel> tempList = carFeatureShowMoreModel.temp_list;
            // With an empty temp_list or no data store, nothing expands, but the click event below
            // is still reported.
            if (!CollectionUtils.isEmpty(tempList) && recyclerItemStore != null) {
                // Inserting n hidden items at position p pushes the show-more row from p to p + n.
                // For example, with p = 5 and three items, the row moves to 8 and is removed
                // there.
                int showMoreIndex = position + tempList.size();
                // The insert must come before the remove, because the computed index only holds
                // after the shift.
                recyclerItemStore.addItemsAt(position, tempList);
                recyclerItemStore.removeItemAt(showMoreIndex);
                // Hands the changed store back to the refresh manager so the list reflects the
                // splice.
                this.activity.refreshManager.attachAdapter(recyclerItemStore);
            }

            (new EventClick()).obj_id("car_highlights_list_showall").page_id(GlobalStatManager
                .getCurPageId()).obj_text(carFeatureShowMoreModel.title).car_series_name(this.activity.seriesName)
                .car_series_id(this.activity.seriesId).demand_id("100767").report();
            return;
        }
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_CAR_FEATURE_PIC) {
            SimpleRecyclerAdapter simpleRecyclerAdapter1 =
                (SimpleRecyclerAdapter) this.activity.recyclerView.getAdapter();
            // The instanceof check guards the cast. A picture-type row whose model is something
            // else is ignored and reports no event.
            if (simpleRecyclerAdapter1.getItem(position).getModel() instanceof CarFeaturePicModel) {
                CarFeaturePicModel carFeaturePicModel =
                    (CarFeaturePicModel) simpleRecyclerAdapter1.getItem(position).getModel();
                (new EventClick()).obj_id("car_highlights_list_detail_clk").page_id(GlobalStatManager
                    .getCurPageId()).obj_text(carFeaturePicModel.title).car_series_name(this.activity.seriesName)
                    .car_series_id(this.activity.seriesId).demand_id("100767").report();
                // The tapped child view picks the text: R.id.sb gives config_text0 and R.id.se
                // gives config_text1. Any other id opens detail with the empty string.
                String configText = "";
                if (id == R.id.sb) {
                    configText = carFeaturePicModel.config_text0;
                } else if (id == R.id.se) {
                    configText = carFeaturePicModel.config_text1;
                }

                // Detail is loaded from the same highlight-config endpoint that
                // CarFeatureConfigParamsProvider uses, with the same cached t_key.
                GarageComponentsTabDetailActivity.start(this.activity, this.activity.seriesName, this.activity.seriesId,
                    this.activity.carId, LocalDataCache.getInstance().getTKey(), UrlUtils
                        .buildUrl("/motor/car_page/v4/car_highlight_config/"), configText);
            }
            return;
        }
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_CAR_UPGRADE_CARD) {
            // The card model comes from the item view's tag. A row without a tag is ignored and
            // reports no event.
            CarUpgradeCardModel upgradeCardModel = (CarUpgradeCardModel) viewHolder.itemView.getTag();
            if (upgradeCardModel == null) {
                return;
            }

            (new EventClick()).obj_id("car_highlights_list_another_car").page_id(GlobalStatManager
                .getCurPageId()).car_series_name(this.activity.seriesName).car_series_id(this.activity.seriesId)
                .demand_id("100766").report();
            // Starts a new configuration activity for the card's car and series, with a fixed
            // title string.
            CarFeatureConfigActivity.start(this.activity, upgradeCardModel.car_id, upgradeCardModel.series_id,
                upgradeCardModel.series_name, "亮点配置");
            return;
        }
        if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_CAR_FEATURE_SAME_CONFIG) {
            SimpleRecyclerAdapter simpleRecyclerAdapter2 =
                (SimpleRecyclerAdapter) this.activity.recyclerView.getAdapter();
            // The same adapter item is used twice: as the row item, to add tags to its view
            // holder, and through its model, for the data.
            CarFeatureSameConfigItem carFeatureSameConfigItem =
                (CarFeatureSameConfigItem) simpleRecyclerAdapter2.getItem(position);
            CarFeatureSameConfigModel carFeatureSameConfigModel =
                (CarFeatureSameConfigModel) simpleRecyclerAdapter2.getItem(position).getModel();
            // R.id.s9 is the show-all control. Any other id is treated below as an index into
            // data_list.
            if (id == R.id.s9) {
                (new EventClick()).obj_id("car_highlights_list_showall").page_id(GlobalStatManager
                    .getCurPageId()).obj_text("other").car_series_name(this.activity.seriesName)
                    .car_series_id(this.activity.seriesId).demand_id("100767").report();

                // The loop runs from show_count to the end, adding one tag and one count per
                // entry. For example, with show_count 3 and five entries, tags 3 and 4 are added
                // and show_count ends at 5. A second call adds nothing.
                for (int i = carFeatureSameConfigModel.show_count; i < carFeatureSameConfigModel.data_list
                    .size(); i++) {
                    carFeatureSameConfigItem
                        .addTag((CarFeatureSameConfigItem.ViewHolder) viewHolder, i);
                    carFeatureSameConfigModel.show_count++;
                }

                ((CarFeatureSameConfigItem.ViewHolder) viewHolder).llShowMore
                    .setVisibility(View.GONE);
                // Marks the model as fully shown once every entry has a tag and the show-more
                // control is hidden.
                carFeatureSameConfigModel.isShowed = true;
                // Scrolls to the adapter's last item with zero offset.
                this.activity.layoutManager.scrollToPositionWithOffset(simpleRecyclerAdapter2.getItemCount() - 1, 0);
                return;
            }

            // Matching the click id against each index acts as a bounds check. An id outside
            // 0..size-1 does nothing.
            for (int i = 0; i < carFeatureSameConfigModel.data_list.size(); i++) {
                if (id == i) {
                    (new EventClick()).obj_id("car_highlights_list_detail_clk").page_id(GlobalStatManager
                        .getCurPageId()).obj_text("other").car_series_name(this.activity.seriesName)
                        .car_series_id(this.activity.seriesId).demand_id("100767").report();
                    String configText = carFeatureSameConfigModel.data_list.get(i).config_text;
                    GarageComponentsTabDetailActivity.start(this.activity, this.activity.seriesName, this.activity.seriesId,
                        this.activity.carId, LocalDataCache.getInstance().getTKey(), UrlUtils
                            .buildUrl("/motor/car_page/v4/car_highlight_config/"), configText);
                    return;
                }
            }
        }

    }
}
