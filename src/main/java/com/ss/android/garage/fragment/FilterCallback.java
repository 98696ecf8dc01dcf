/*
 * Receives FilterController results and applies them to GreenCarFragment's state. A change
 * reported with a source replaces the fragment's mParaMap and requests new filter results. A plain
 * parameter change only requests a count of matching cars. A tag change shows the letter bar when
 * there are titles, stores the tags on the more-choice filter model and re-selects that position
 * in the controller.
 */
package com.ss.android.garage.fragment;

import android.util.Log;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.garage.widget.filter.control.FilterController;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FilterCallback implements FilterController.FilterResultListener {
    final GreenCarFragment fragment;

    FilterCallback(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParamsChangedWithSource(HashMap<String, String> paramsMap,
                                          String filterEventType, int filterId) {
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Logs each parameter pair at debug level before the fragment is updated.
            Log.d("xxx", entry.getKey() + " : " + entry.getValue());
        }
        // The layout is updated before the map is replaced. mParaMap is cleared and refilled
        // rather than reassigned, so anything holding that same map object sees the new
        // parameters. requestFilterResult runs last, so it reads them.
        fragment.updateLayout();
        fragment.mParaMap.clear();
        fragment.mParaMap.putAll(paramsMap);
        fragment.requestFilterResult();
    }

    @Override
    public void onParamsChanged(HashMap<String, String> paramsMap) {
        fragment.requestSelectCarCount(paramsMap);
    }

    @Override
    public void onTagsChanged(List<ChoiceTag> tagList) {
        // The letter bar is made visible only when there are section titles to index.
        if (fragment.mTitleList != null && !fragment.mTitleList.isEmpty()) {
            UiUtils.setVisibilityIfChanged(fragment.mLetterBarView, View.VISIBLE);
        }
        // Returns early when there are no filter models or the stored more-choice position is
        // negative or outside the checked range.
        if (fragment.mFilterModels == null
                || fragment.mMoreChoicePos < 0
                || fragment.mMoreChoicePos > fragment.mFilterModels.size()) {
            return;
        }
        // The cast assumes the filterOption at mMoreChoicePos holds a FilterMoreChoiceModel.
        FilterMoreChoiceModel model
                = (FilterMoreChoiceModel) fragment.mFilterModels.get(fragment.mMoreChoicePos).filterOption;
        model.setChoiceTags(tagList);
        fragment.mFilterController.selectItems(fragment.mMoreChoicePos, new int[0]);
    }
}
