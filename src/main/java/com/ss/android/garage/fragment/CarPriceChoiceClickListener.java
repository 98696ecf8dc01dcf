/*
 * Handles a tap on one option in the price card's single-choice dialog. It marks the tapped row in
 * the dialog list, moves the selection in the section's subDatas to the same index, and updates
 * the card model's selectedChoiceMap. It then asks the fragment for a fresh car count, refreshes
 * the card row, schedules the dialog to close and reports a click event. Dialog rows and subDatas
 * are matched by position, so pos must be a valid index into both lists.
 */
package com.ss.android.garage.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.CarPriceSelectModel;
import com.ss.android.garage.item_model.MoreChoiceImageTextModel;
import com.ss.android.garage.item_model.MoreChoiceTextModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class CarPriceChoiceClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final SimpleRecyclerAdapter adapter;
    final RecyclerItemStore adapterState;
    final CarPriceSelectModel carPriceModel;
    final List choiceModels;
    final CarPriceSelectModel.ChoiceItem choiceSection;
    final Dialog dialog;
    final GarageFragment fragment;

    CarPriceChoiceClickListener(GarageFragment fragment, List choiceModels, SimpleRecyclerAdapter adapter, RecyclerItemStore adapterState, CarPriceSelectModel.ChoiceItem choiceSection, CarPriceSelectModel carPriceModel, Dialog dialog) {
        this.fragment = fragment;
        this.choiceModels = choiceModels;
        this.adapter = adapter;
        this.adapterState = adapterState;
        this.choiceSection = choiceSection;
        this.carPriceModel = carPriceModel;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int pos, int viewType) {
        String title;
        int count = this.choiceModels.size();
        // Only MoreChoiceImageTextModel and MoreChoiceTextModel rows carry a selection flag, and
        // other row types are left untouched; after the loop only the row at pos is selected.
        for (int index = 0; index < count; index++) {
            SimpleModel sample = (SimpleModel) this.choiceModels.get(index);
            if (sample instanceof MoreChoiceImageTextModel) {
                if (index == pos) {
                    ((MoreChoiceImageTextModel) sample).isSelected = true;
                } else {
                    ((MoreChoiceImageTextModel) sample).isSelected = false;
                }
            } else if (sample instanceof MoreChoiceTextModel) {
                if (index == pos) {
                    ((MoreChoiceTextModel) sample).isSelected = true;
                } else {
                    ((MoreChoiceTextModel) sample).isSelected = false;
                }
            }
        }
        // Pushes the changed flags to the dialog's own list.
        this.adapter.updateDataSource(this.adapterState);
        // Unselects the section's previous option and drops its entry, keyed by the ChoiceTag's
        // uniqueFlag, so the old choice no longer counts as a filter.
        for (CarPriceSelectModel.ChoiceSubData subData : this.choiceSection.subDatas) {
            if (subData.isSelected) {
                ChoiceTag tag = new ChoiceTag(subData.text, subData.param, subData.key, false);
                subData.isSelected = false;
                if (this.carPriceModel.selectedChoiceMap.containsKey(tag.uniqueFlag)) {
                    this.carPriceModel.selectedChoiceMap.remove(tag.uniqueFlag);
                }
            }
        }
        CarPriceSelectModel.ChoiceSubData choiceData = this.choiceSection.subDatas.get(pos);
        choiceData.isSelected = true;
        // The section's default fields and selectCondition are overwritten with the chosen
        // option's text, param and key.
        this.choiceSection.defaultText = choiceData.text;
        this.choiceSection.defaultParam = choiceData.param;
        this.choiceSection.defaultKey = choiceData.key;
        this.choiceSection.selectCondition = choiceData.text;
        ChoiceTag tag2 = new ChoiceTag(choiceData.text, choiceData.param, choiceData.key, false);
        tag2.isSelected = true;
        // With no clearKeys the new tag goes into the map; otherwise only the listed keys are
        // removed and the new tag itself is not added.
        if (choiceData.clearKeys == null || choiceData.clearKeys.size() <= 0) {
            this.carPriceModel.selectedChoiceMap.put(tag2.uniqueFlag, tag2);
        } else {
            for (String clearKey : choiceData.clearKeys) {
                if (this.carPriceModel.selectedChoiceMap.containsKey(clearKey)) {
                    this.carPriceModel.selectedChoiceMap.remove(clearKey);
                }
            }
        }
        // The count request is built from the whole updated map, so it reflects the changes above.
        Map<String, String> params = this.fragment.generateSelectCarCountParamMap(this.carPriceModel);
        this.fragment.requestSelectCarCount(params);
        if (this.fragment.mSimpleAdapter != null) {
            // A listPos outside the adapter's range falls back to a full rebuild from sdb;
            // otherwise only the card row is rebound, with payload 3.
            if (this.fragment.mCarPriceSelectModel.listPos < 0 || this.fragment.mCarPriceSelectModel.listPos >= this.fragment.mSimpleAdapter.getItemCount()) {
                this.fragment.mSimpleAdapter.updateDataSource(this.fragment.sdb);
            } else {
                this.fragment.mSimpleAdapter.notifyItemChanged(this.fragment.mCarPriceSelectModel.listPos, 3);
            }
        }
        // The dialog is dismissed 300 ms later on the fragment's handler rather than at once.
        this.fragment.mHandler.postDelayed(new DismissDialogRunnable(this), 300);
        EventClick eventClick = new EventClick();
        eventClick.obj_id("param_tag").page_id(this.fragment.getPageId()).obj_text(this.choiceSection.dialogTitle);
        // template 1 is reported as "level", and any other value as "flow".
        if (this.choiceSection.template == 1) {
            title = "level";
        } else {
            title = "flow";
        }
        eventClick.addSingleParam("title", title);
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String value = entry.getValue();
            // A trailing comma is trimmed before logging, e.g. "a,b," becomes "a,b".
            if (value.endsWith(",")) {
                value = value.substring(0, value.length() - 1);
            }
            eventClick.addSingleParam(entry.getKey(), value);
        }
        eventClick.report();
    }
}
