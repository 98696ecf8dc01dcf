/*
 * Connects the search view to the car list's rows. searchModels scans each row that reports match
 * content and returns suggestions whose match text contains the query. onModelClick takes a chosen
 * suggestion and, if it carries no position, finds its row again by exact text. It then scrolls
 * the list there using the controller's scrollOffset, tags the row's model with the position,
 * refreshes that row and passes the result to the fragment.
 */
package com.ss.android.garage.activity;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.item_model.car_compare.CarCompareBaseModel;
import com.ss.android.garage.item_model.car_compare.CarCompareSearchModel;
import com.ss.android.garage.item_model.car_compare.IGetMatchContent;
import com.ss.android.garage.item_model.car_compare.MatchContent;
import com.ss.android.garage.view.CarCompareSearchView;

import java.util.ArrayList;
import java.util.List;

final class SearchCallbackAdapter implements CarCompareSearchView.SearchCallback {
    final CarCompareController controller;

    SearchCallbackAdapter(CarCompareController controller) {
        this.controller = controller;
    }

    @Override
    public final void onModelClick(CarCompareSearchModel model) {
        // Nothing happens for a null model or before the car list has an adapter.
        if (model == null) return;
        if (controller.carRecyclerView.getAdapter() == null) return;
        CarCompareSearchModel.PropertyPositionBean propertyPosition = model.mPropertyPosition;

        // 未携带位置时，按名称遍历所有属性重新匹配
        if (propertyPosition == null) {
            String content = model.content;
            propertyPosition = null;
            // The exact-text search runs only when rows exist and the content is non-empty.
            if (controller.carAdapter != null && controller.carAdapter.getDataSource() != null && !TextUtils.isEmpty(content)) {
                ArrayList<SimpleItem> itemModels = controller.carAdapter.getDataSource().getItems();
                if (!CollectionUtils.isEmpty(itemModels)) {
                    propertyPosition = new CarCompareSearchModel.PropertyPositionBean();
                    for (int i = 0; i < itemModels.size(); i++) {
                        SimpleModel simpleModel = itemModels.get(i).getModel();
                        if (simpleModel instanceof IGetMatchContent) {
                            List<MatchContent> matchContent = ((IGetMatchContent) simpleModel).getMatchContent();
                            if (!CollectionUtils.isEmpty(matchContent)) {
                                boolean foundMatch = false;
                                for (MatchContent oneMatchContent : matchContent) {
                                    if (content.equals(oneMatchContent.mMatchContent)) {
                                        propertyPosition.position = i;
                                        propertyPosition.isSubProperty = oneMatchContent.mIsSubContent;
                                        propertyPosition.subPosition = oneMatchContent.mSubPosition;
                                        foundMatch = true;
                                        break;
                                    }
                                }
                                // This break also leaves the outer loop, so only the first match
                                // in row order is used.
                                if (foundMatch) break;
                            }

                        }
                    }
                }
            }
        }

        // A missing position, or one outside the adapter's range, shows a not-found toast naming
        // the content and stops.
        if (propertyPosition == null || controller.carAdapter == null ||
                propertyPosition.position < 0 || propertyPosition.position >= controller.carAdapter.getItemCount()) {
            ToastUtils.showToastText(controller.carRecyclerView.getContext(), "没有找到\"" + model.content + "\"的相关参数配置");
            return;
        }
        controller.scrollCarToPosition(propertyPosition.position, controller.scrollOffset);
        if (controller.carAdapter != null && controller.carAdapter.getDataSource() != null) {
            ArrayList<SimpleItem> itemModels = controller.carAdapter.getDataSource().getItems();
            if (!CollectionUtils.isEmpty(itemModels) && propertyPosition.position >= 0 && propertyPosition.position < itemModels.size()) {
                SimpleModel simpleModel = itemModels.get(propertyPosition.position).getModel();
                // Only CarCompareBaseModel rows receive the position; the notifyItemChanged below
                // then rebinds that row.
                if (simpleModel instanceof CarCompareBaseModel) {
                    ((CarCompareBaseModel) simpleModel).positionBean = propertyPosition;
                }
            }
        }
        controller.carAdapter.notifyItemChanged(propertyPosition.position);
        String content = model.content;
        // Skipped once release() has cleared the fragment.
        if (controller.fragment != null) {
            controller.fragment.saveSearchProperty(content, propertyPosition);
        }
    }

    @Override
    public final List<CarCompareSearchModel> searchModels(String str) {
        // Returns null rather than an empty list for a missing adapter, an empty query or no rows;
        // a search with no matches returns an empty list.
        if (controller.carAdapter == null || controller.carAdapter.getDataSource() == null || TextUtils.isEmpty(str))
            return null;
        ArrayList<SimpleItem> itemModels = controller.carAdapter.getDataSource().getItems();
        if (CollectionUtils.isEmpty(itemModels)) return null;
        List<CarCompareSearchModel> models = new ArrayList<CarCompareSearchModel>();

        for (int i = 0; i < itemModels.size(); i++) {
            SimpleModel simpleModel = itemModels.get(i).getModel();
            if (simpleModel instanceof IGetMatchContent) {
                List<MatchContent> matchContent = ((IGetMatchContent) simpleModel).getMatchContent();
                if (!CollectionUtils.isEmpty(matchContent)) {
                    // Holds the subPosition of the last match in this row; it is reset to -1 for
                    // each row.
                    int count = -1;
                    for (MatchContent contentModel : matchContent) {
                        // Once a sub-entry matches, later sub-entries with the same subPosition
                        // are skipped.
                        if (contentModel.mIsSubContent && count == contentModel.mSubPosition)
                            continue;
                        // A case-sensitive substring test, as String.contains is.
                        if (!TextUtils.isEmpty(contentModel.mMatchContent) && contentModel.mMatchContent.contains(str)) {
                            CarCompareSearchModel compareSearchModel = new CarCompareSearchModel();
                            compareSearchModel.mPropertyPosition = new CarCompareSearchModel.PropertyPositionBean();
                            compareSearchModel.mPropertyPosition.position = i;
                            compareSearchModel.mPropertyPosition.subPosition = contentModel.mSubPosition;
                            compareSearchModel.mPropertyPosition.isSubProperty = contentModel.mIsSubContent;
                            // The suggestion shows mProperty and mSubProperty, not the matched
                            // text itself.
                            compareSearchModel.content = contentModel.mProperty;
                            compareSearchModel.subContent = contentModel.mSubProperty;
                            compareSearchModel.keyWord = str;
                            compareSearchModel.type = 1;
                            models.add(compareSearchModel);
                            count = contentModel.mSubPosition;
                            // A sub-entry match keeps scanning for other sub-positions, while a
                            // top-level match ends the row. For sub-entries at subPositions 0, 0
                            // and 1 that all contain the query, the first and third become
                            // suggestions.
                            if (contentModel.mIsSubContent) continue;
                            break;
                        }
                    }
                }

            }
        }
        return models;
    }
}
