/*
 * Handles item clicks in the atlas filter list by branching on the clicked holder's view type. Car
 * style titles expand or collapse their choice rows inside the activity's modelManager, and
 * expanding one collapses any other expanded title. Car choices, the all-styles row and color
 * entries update the activity's chosen car and color fields, enable the confirm button, re-mark
 * other models through AtlasFilterActivity's static notify helpers and push modelManager back into
 * the adapter. Each real change reports a click event.
 */
package com.ss.android.garage.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.FilterCarSeriesChoiceModel;
import com.ss.android.garage.item_model.FilterCarStyleAllModel;
import com.ss.android.garage.item_model.FilterCarStyleTitleModel;
import com.ss.android.garage.item_model.FilterColorListModel;
import com.ss.android.garage.item_model.FilterExtraDividerModel;

import java.util.ArrayList;
import java.util.List;

final class AtlasFilterItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final AtlasFilterActivity activity;

    AtlasFilterItemClickListener(AtlasFilterActivity atlasFilterActivity) {
        this.activity = atlasFilterActivity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        // Guards against a missing store or a stale position beyond the current item count; any
        // failed check makes the click a no-op.
        if (this.activity.modelManager != null && this.activity.modelManager.getItems() != null && position < this.activity.modelManager.getItems().size()) {
            // Color-list rows go to the final else branch; the other types are matched below, and
            // unmatched types do nothing.
            if (viewHolder.getItemViewType() != AppConstants.TYPE_FILTER_COLOR_LIST) {
                if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_FILTER_CAR_STYLE_TITLE) {
                    FilterCarStyleTitleModel filterCarStyleTitleModel = (FilterCarStyleTitleModel) viewHolder.itemView.getTag();
                    // Titles without choice rows cannot be toggled, and the adapter is not
                    // refreshed for them.
                    if (filterCarStyleTitleModel != null && filterCarStyleTitleModel.mChoiceModels != null && !filterCarStyleTitleModel.mChoiceModels.isEmpty()) {
                        if (filterCarStyleTitleModel.isExpanded) {
                            new EventClick().page_id(this.activity.getPageId()).obj_id("series_pic_list_item_selected_fold").obj_text(filterCarStyleTitleModel.mCategoryText).addExtraParamsMap("type", "").demand_id("").report();
                            // An expanded title is followed by its choices plus one divider, so
                            // size()+1 rows are removed; removing again and again at position+1
                            // works because each removal shifts the next row into that slot. E.g.
                            // 3 choices under a title at position 4 removes rows 5 to 8.
                            for (int i3 = 0; i3 < filterCarStyleTitleModel.mChoiceModels.size() + 1; i3++) {
                                this.activity.modelManager.removeItemAt(position + 1);
                            }
                            filterCarStyleTitleModel.isExpanded = false;
                        } else {
                            new EventClick().page_id(this.activity.getPageId()).obj_id("series_pic_list_item_selected_unfold").obj_text(filterCarStyleTitleModel.mCategoryText).addExtraParamsMap("type", "").demand_id("").report();
                            RecyclerItemStore dataBuilder = this.activity.modelManager;
                            int insertAt = position + 1;
                            // Choices go right after the title and the divider after the last of
                            // them, giving the size()+1 layout the collapse branch relies on.
                            dataBuilder.addItemsAt(insertAt, filterCarStyleTitleModel.mChoiceModels);
                            ArrayList arrayList = new ArrayList();
                            // The divider flag is the negation of isLast; isLast is unboxed here,
                            // so a null value throws.
                            arrayList.add(new FilterExtraDividerModel(!filterCarStyleTitleModel.isLast.booleanValue()));
                            this.activity.modelManager.addItemsAt(insertAt + filterCarStyleTitleModel.mChoiceModels.size(), arrayList);
                            filterCarStyleTitleModel.isExpanded = true;
                            List<SimpleItem> items = this.activity.modelManager.getItems();
                            if (items != null && !items.isEmpty()) {
                                // collapse every other expanded title
                                for (int i5 = 0; i5 < items.size(); i5++) {
                                    // Scans the whole list after insertion, so indexes are current
                                    // positions, including the rows just added.
                                    if (items.get(i5) != null && (items.get(i5).getModel() instanceof FilterCarStyleTitleModel)) {
                                        FilterCarStyleTitleModel filterCarStyleTitleModel2 = (FilterCarStyleTitleModel) items.get(i5).getModel();
                                        if (filterCarStyleTitleModel != filterCarStyleTitleModel2 && filterCarStyleTitleModel2.isExpanded) {
                                            for (int i6 = 0; i6 < filterCarStyleTitleModel2.mChoiceModels.size() + 1; i6++) {
                                                // Removes the other title's rows starting just after
                                                // it at i5; rows shift up after each removal, and
                                                // the outer loop then continues over the shortened
                                                // list.
                                                this.activity.modelManager.removeItemAt(i5 + 1);
                                            }
                                            filterCarStyleTitleModel2.isExpanded = false;
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after either toggle so the adapter sees the inserted or removed
                        // rows.
                        this.activity.adapter.updateDataSource(this.activity.modelManager);
                    }
                } else if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_FILTER_CAR_SERIES_CHOICE) {
                    FilterCarSeriesChoiceModel filterCarSeriesChoiceModel = (FilterCarSeriesChoiceModel) viewHolder.itemView.getTag();
                    if (filterCarSeriesChoiceModel != null) {
                        // A null chosen car and a null car_id are both turned into empty strings
                        // so equals can compare them; clicking the car already chosen changes and
                        // reports nothing.
                        this.activity.choosedCar = this.activity.choosedCar == null ? "" : this.activity.choosedCar;
                        if (filterCarSeriesChoiceModel.carBean != null) {
                            filterCarSeriesChoiceModel.carBean.car_id = filterCarSeriesChoiceModel.carBean.car_id == null ? "" : filterCarSeriesChoiceModel.carBean.car_id;
                            if (!filterCarSeriesChoiceModel.carBean.car_id.equals(this.activity.choosedCar)) {
                                this.activity.choosedCarBean = filterCarSeriesChoiceModel.carBean;
                                this.activity.choosedCar = this.activity.choosedCarBean.car_id;
                                this.activity.sureButton.setEnabled(true);
                                // Car models are re-marked with the new choice, then color models
                                // are updated from the chosen car's color_keys and the current
                                // color, with false as the last flag.
                                AtlasFilterActivity.notifyCarModels(this.activity.modelManager, null, this.activity.choosedCar);
                                AtlasFilterActivity.notifyColorModels(this.activity.modelManager, this.activity.choosedCarBean.color_keys, this.activity.choosedColor, false);
                                this.activity.adapter.updateDataSource(this.activity.modelManager);
                                new EventClick().page_id(this.activity.getPageId()).obj_id("series_pic_item_selected_item").obj_text(filterCarSeriesChoiceModel.carBean.car_text).addExtraParamsMap("type", "").demand_id("").report();
                            }
                        }
                    }
                } else if (viewHolder.getItemViewType() == AppConstants.VIEW_TYPE_FILTER_CAR_STYLE_ALL) {
                    // The all-styles row only acts when a specific car is chosen; an empty or null
                    // choice returns early.
                    if (TextUtils.isEmpty(this.activity.choosedCar)) {
                        return;
                    }
                    FilterCarStyleAllModel filterCarStyleAllModel = (FilterCarStyleAllModel) viewHolder.itemView.getTag();
                    // Clears the car choice and re-notifies colors with null keys and a true flag,
                    // unlike the false flag used when a specific car is picked.
                    this.activity.choosedCar = null;
                    this.activity.choosedCarBean = null;
                    this.activity.sureButton.setEnabled(true);
                    AtlasFilterActivity.notifyCarModels(this.activity.modelManager, null, this.activity.choosedCar);
                    AtlasFilterActivity.notifyColorModels(this.activity.modelManager, null, this.activity.choosedColor, true);
                    this.activity.adapter.updateDataSource(this.activity.modelManager);
                    new EventClick().page_id(this.activity.getPageId()).obj_id("series_pic_item_selected_item").obj_text(filterCarStyleAllModel.mCategoryText).addExtraParamsMap("type", "").demand_id("").report();
                }
            } else if (this.activity.colorList != null && !this.activity.colorList.isEmpty()) {
                // The color row's item is read from the adapter, and its sub position picks the
                // color inside colorList; sub positions out of range are ignored.
                SimpleItem item = ((SimpleRecyclerAdapter) this.activity.recyclerView.getAdapter()).getItem(position);
                FilterColorListModel filterColorListModel = (FilterColorListModel) item.getModel();
                if (filterColorListModel != null) {
                    int subPos = item.getSubPos();
                    if (subPos >= 0 && subPos < this.activity.colorList.size()) {
                        // As with cars, null keys become empty strings, and picking the current
                        // color again does nothing.
                        this.activity.choosedColor = this.activity.choosedColor == null ? "" : this.activity.choosedColor;
                        if (this.activity.colorList.get(subPos) != null) {
                            this.activity.colorList.get(subPos).key = this.activity.colorList.get(subPos).key == null ? "" : this.activity.colorList.get(subPos).key;
                            if (!this.activity.colorList.get(subPos).key.equals(this.activity.choosedColor)) {
                                this.activity.choosedColorBean = this.activity.colorList.get(subPos);
                                this.activity.choosedColor = this.activity.choosedColorBean.key;
                                filterColorListModel.notifyChoosedColor(this.activity.choosedColor);
                                // Choosing a color re-notifies car models with that color's
                                // car_ids while keeping the current car choice.
                                AtlasFilterActivity.notifyCarModels(this.activity.modelManager, this.activity.choosedColorBean.car_ids, this.activity.choosedCar);
                                this.activity.sureButton.setEnabled(true);
                                this.activity.adapter.updateDataSource(this.activity.modelManager);
                                if (this.activity.choosedColorBean != null) {
                                    new EventClick().page_id(this.activity.getPageId()).obj_id("series_pic_item_selected_item").obj_text(this.activity.choosedColorBean.getDisplayName()).addExtraParamsMap("type", "").demand_id("").report();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
