/*
 * Receives filter results from FilterController for CarFilterActivity. A confirmed change replaces
 * selectedParams, leaves more-choice mode if the change came from that tab, resets paging, reports
 * a click event, clears old results and requests a fresh car list. Intermediate changes only
 * request an updated series count, and tag edits are written back into the more-choice filter
 * model.
 */
package com.ss.android.garage.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.event.ActivityLifeCycler;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.EventCarSelect;
import com.ss.android.event.EventClick;
import com.ss.android.garage.widget.filter.control.FilterController;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CarFilterCallback implements FilterController.FilterResultListener {
    final CarFilterActivity activity;

    CarFilterCallback(CarFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParamsChangedWithSource(HashMap<String, String> params, String key, int position) {
        // Clearing before putAll drops keys that the new selection no longer holds, instead of
        // keeping them from the previous selection.
        activity.selectedParams.clear();
        activity.selectedParams.putAll(params);
        // The -1 test keeps a change with no tab position from matching when moreChoiceIndex is
        // itself -1. Duration is reported before moreChoiceMode is cleared and the page view after
        // it.
        if (position != -1 && position == activity.moreChoiceIndex) {
            BasicEventHelper specEventHelper = ActivityLifeCycler.getSpecEventHelper(activity);
            if (specEventHelper != null) {
                specEventHelper.tryReportDuration(activity, activity);
            }
            activity.moreChoiceMode = false;
            if (specEventHelper != null) {
                specEventHelper.tryReportPV(activity, activity);
            }
        }
        activity.resetPaging();
        activity.loadingEnabled = true;
        // Builds a JSON copy of the selection for the report; if one entry throws JSONException,
        // it is logged and only that key is left out.
        JSONObject filterParams = new JSONObject();
        for (Map.Entry<String, String> entry : activity.selectedParams.entrySet()) {
            activity.selectedParams.put(entry.getKey(), entry.getValue());
            try {
                filterParams.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The "more" key reports a confirm click with the panel's text params; any other key
        // reports the filter JSON together with the clicked key.
        if ("more".equals(key)) {
            new EventClick().obj_id("confirm").page_id(activity.getPageId()).extra_params(activity.filterPanel.getTextParams()).report();
        } else {
            new EventCarSelect("para_click").filterParam(filterParams.toString()).filterClick(key).report();
        }
        // The footer and series results are cleared before requestCarList, so the list is rebuilt
        // from the new filter.
        activity.footerModel.clearItems();
        activity.adapter.updateDataSource(activity.footerModel);
        activity.seriesResults.clear();
        activity.requestCarList();
    }

    @Override
    public final void onParamsChanged(HashMap<String, String> hashMap) {
        activity.requestSeriesCount(hashMap);
    }

    @Override
    public final void onTagsChanged(List<ChoiceTag> list) {
        ((FilterMoreChoiceModel) activity.filterModels.get(activity.moreChoiceIndex).filterOption).setChoiceTags(list);
        // Casts the model at moreChoiceIndex to FilterMoreChoiceModel, so that slot must hold one;
        // after storing the tags, that tab is selected again with an empty index array.
        activity.filterPanel.selectItems(activity.moreChoiceIndex, new int[0]);
    }
}
