/*
 * Keeps the filter panel's chosen tags in step with the chip strip and reports them as request
 * parameters. Two lists are shared with the listener classes in this package: tempTags is the
 * working selection edited while options are toggled, and selectedTags is the committed copy
 * overwritten from it on commit or chip deletion. Each change goes through buildParamMap into a
 * key-to-value map for FilterResultListener, while the strip shows only tags flagged display.
 */
package com.ss.android.garage.widget.filter.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.view.AbsFilterView;
import com.ss.android.garage.widget.filter.view.FilterContainer;
import com.ss.android.garage.widget.filter.view.FilterTagContainer;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FilterController {
    List<ChoiceTag> selectedTags = new ArrayList<>();
    List<ChoiceTag> tempTags = new ArrayList<>();
    /**
     * Reused buffer filled by collectDisplayTags. Callers all receive this same instance, so each
     * call overwrites what earlier callers were given.
     */
    List<ChoiceTag> displayTags = new ArrayList<>();
    FilterResultListener listener;
    FilterContainer filterView;
    FilterTagContainer tagContainer;
    View.OnClickListener clearListener;
    TabActionListener actionListener;

    public FilterController(
            final Context context,
            List<FilterModel> models,
            List<ChoiceTag> selectedTags,
            LinearLayout topContainer,
            RelativeLayout contentContainer,
            FilterTagContainer tagsContainer) {
        tagContainer = tagsContainer;
        // Uses the argument directly, so a null list just shows an empty strip.
        tagContainer.setData(collectDisplayTags(selectedTags));
        if (selectedTags != null) {
            this.selectedTags.addAll(selectedTags);
            tempTags.addAll(selectedTags);
        }

        tagContainer.setOnTagDeleteListener(new TagDeleteHandler(this));
        filterView = new FilterContainer(context, models, topContainer, contentContainer);
        filterView.setChoiceListener(new TagSelectionListener(this));
        filterView.setSelectListener(new OptionListener(this));
    }

    public void setClearListener(View.OnClickListener listener) {
        clearListener = listener;
    }

    public void setActionListener(TabActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTagClickListeners(HashMap<Integer, View.OnClickListener[]> listeners) {
        if (filterView != null) {
            filterView.setOptionListeners(listeners);
        }
    }

    public void reset() {
        // Returns early when no tags are committed, so listeners are not told of an unchanged
        // empty selection.
        if (selectedTags.size() == 0) return;
        tempTags.clear();
        selectedTags.clear();
        if (tagContainer != null) {
            tagContainer.setData(collectDisplayTags(selectedTags));
        }
        if (listener != null) {
            // Reports an empty map with an empty source and position -1, the same values
            // TagDeleteHandler sends.
            listener.onParamsChangedWithSource(buildParamMap(selectedTags), "", -1);
        }
        if (filterView != null) {
            filterView.clearAllChoices();
        }
    }

    // values sharing a key are joined with commas
    static HashMap<String, String> buildParamMap(List<ChoiceTag> tags) {
        // Tags missing a key or param are skipped. For example, brand=1, brand=3 and price=10-20
        // give {brand: "1,3", price: "10-20"}, and a null or empty list gives an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (tags != null && tags.size() > 0) {
            for (ChoiceTag tag : tags) {
                if (!TextUtils.isEmpty(tag.key) && !TextUtils.isEmpty(tag.param)) {
                    if (!params.containsKey(tag.key)) {
                        params.put(tag.key, tag.param);
                    } else {
                        String mixValue = params.get(tag.key) + "," + tag.param;
                        params.put(tag.key, mixValue);
                    }
                }
            }
        }
        return params;
    }

    /**
     * Keeps tags with display set, in their original order, in the shared displayTags buffer and
     * returns it. A null list yields an empty buffer.
     */
    final List<ChoiceTag> collectDisplayTags(List<ChoiceTag> tags) {
        displayTags.clear();
        if (tags != null && tags.size() > 0) {
            for (ChoiceTag tag : tags) {
                if (tag.display) displayTags.add(tag);
            }
        }
        return displayTags;
    }

    public void setListener(FilterResultListener listener) {
        this.listener = listener;
    }

    public void selectItems(int index, int... subIndices) {
        filterView.updateOption(index, subIndices);
    }

    /**
     * Returns whatever the open option view's onBackPressed reports, so calling it runs that
     * view's back handling. It returns false when no tab is open (index -1) or the view is
     * missing.
     */
    public boolean hasActiveSelection() {
        if (filterView != null && filterView.getSelectedIndex() != -1) {
            AbsFilterView view = filterView.getOptionView(filterView.getSelectedIndex());
            if (view != null) {
                return view.onBackPressed();
            }
        }
        return false;
    }

    public void selectTab(int index) {
        if (filterView != null) {
            filterView.selectItem(index);
        }
    }

    /**
     * Same grouping as buildParamMap but over the committed tags' text. For example, two brand
     * tags with texts A and B give {brand: "A,B"}.
     */
    public final HashMap<String, String> getTextParams() {
        HashMap<String, String> params = new HashMap<>();
        if (selectedTags != null && selectedTags.size() > 0) {
            for (ChoiceTag tag : selectedTags) {
                if (!TextUtils.isEmpty(tag.key) && !TextUtils.isEmpty(tag.text)) {
                    if (!params.containsKey(tag.key)) {
                        params.put(tag.key, tag.text);
                    } else {
                        String mixValue = params.get(tag.key) + "," + tag.text;
                        params.put(tag.key, mixValue);
                    }
                }
            }
        }
        return params;
    }

    public void setFilterClickListener(View.OnClickListener listener) {
        if (filterView != null) {
            filterView.setItemClickListener(listener);
        }
    }

    /**
     * onParamsChanged reports the working selection, onParamsChangedWithSource reports the
     * committed selection together with the option that caused it, and onTagsChanged follows a
     * cleared selection.
     */
    public interface FilterResultListener {
        void onParamsChanged(HashMap<String, String> params);

        void onParamsChangedWithSource(HashMap<String, String> params, String key, int position);

        void onTagsChanged(List<ChoiceTag> tags);
    }

    /**
     * Relayed by OptionListener when the filter container selects or deselects a tab.
     */
    public interface TabActionListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);
    }
}
