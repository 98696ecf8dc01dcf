/*
 * Builds a horizontal row of filter tabs from a list of FilterModel entries and pairs each tab
 * with a dropdown panel, an AbsFilterView subclass chosen by the model's template number. The
 * constructor fills three parallel lists, models, itemViews and views, so index i in each refers
 * to the same filter. Entries whose template matches no case are dropped from all three, so
 * indexes here can differ from those in the caller's list. Tab taps go through
 * FilterItemClickListener, which reads and writes selectedIndex, itemClickListener, selectListener
 * and listenerMap directly. The helper reads those fields at tap time, so listeners set after
 * construction still apply.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.garage.widget.filter.model.FilterGarageModel;
import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.model.FilterOperatorModel;
import com.ss.android.garage.widget.filter.model.FilterPriceOptionModel;
import com.ss.android.garage.widget.filter.model.FilterSingleOptionModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FilterContainer {


    /**
     * Holds only the models that produced a panel, which keeps it index-aligned with itemViews and
     * views.
     */
    List<FilterModel> models;
    List<FilterOperatorItemView> itemViews;
    List<AbsFilterView> views;
    /**
     * -1 means no panel is open; any other value is the index of the open tab in itemViews and
     * views.
     */
    int selectedIndex = -1;
    private LinearLayout container;
    private Context context;
    /**
     * Weight of the tab added just before, used to decide whether the next divider gets vertical
     * margins.
     */
    private int lastWeight = 1;
    OnChoiceChangeListener choiceListener;
    OnItemSelectListener selectListener;
    /**
     * Per-index arrays of extra click callbacks. FilterItemClickListener runs element 0 when a tab
     * opens, and the price option cells and single-choice rows run element 1 after a pick.
     */
    HashMap<Integer, View.OnClickListener[]> listenerMap;
    View.OnClickListener itemClickListener;

    public FilterContainer(Context context, List<FilterModel> models, LinearLayout mainContainerView, RelativeLayout parent) {
        this.models = new ArrayList<>();
        this.itemViews = new ArrayList<>();
        this.views = new ArrayList<>();
        this.context = context;
        this.container = mainContainerView;
        // Clears the row first so that building into a reused layout does not leave old tabs
        // behind.
        container.removeAllViews();
        int count = models.size();
        for (int i = 0; i < count; i++) {
            FilterModel v = models.get(i);
            AbsFilterView view = null;
            // Template 1 is the price panel, 2 GarageFilterView, 3 the single-choice list and 4
            // MoreChoiceFilterView. Any other value leaves view null, so the model is skipped.
            // Each case binds the option model only when its runtime type matches the panel;
            // otherwise the panel is created unbound.
            switch (v.template) {
                case 1: {
                    view = new FilterPriceView(context, parent);
                    if (v.filterOption != null && v.filterOption instanceof FilterPriceOptionModel) {
                        view.bindModel(v.filterOption);
                    }
                }
                break;
                case 2: {
                    view = new GarageFilterView(context, parent);
                    if (v.filterOption != null && v.filterOption instanceof FilterGarageModel) {
                        view.bindModel(v.filterOption);
                    }
                }
                break;
                case 3: {
                    view = new FilterSingleView(context, parent);
                    if (v.filterOption != null && v.filterOption instanceof FilterSingleOptionModel) {
                        view.bindModel(v.filterOption);
                    }
                }
                break;
                case 4: {
                    view = new MoreChoiceFilterView(context);
                    if (v.filterOption != null && v.filterOption instanceof FilterMoreChoiceModel) {
                        view.bindModel(v.filterOption);
                    }
                }
                break;
                default:
                    break;
            }

            if (view != null) {
                views.add(view);

                // filterOperator supplies the tab's text, icon and layout weight.
                FilterOperatorModel city = models.get(i).filterOperator;

                //construct divider, between items
                if (container.getChildCount() > 0) {
                    // The divider is 0.5dp wide and full height. It is inserted before every tab
                    // except the first, because the child count is zero only then.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) ViewUtils.dip2Px(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                    View v1 = new View(context);
                    // The 8dp top and bottom margins apply only when both neighbouring tabs are
                    // weighted. Next to a weight-0 tab the divider runs the full height; for
                    // example, weights 1 then 0 give a full-height divider.
                    if (lastWeight != 0 && city.weight != 0) {
                        lp.topMargin = (int) ViewUtils.dip2Px(context, 8);
                        lp.bottomMargin = (int) ViewUtils.dip2Px(context, 8);
                    }
                    v1.setLayoutParams(lp);
                    v1.setBackgroundColor(context.getResources().getColor(R.color.dr));
                    container.addView(v1);
                }
                FilterOperatorItemView operator = new FilterOperatorItemView(context, city);
                LinearLayout.LayoutParams lp;
                // Weight 0 makes the tab wrap its content. Any other weight gives zero width, and
                // LinearLayout shares the spare space by weight; for example, weights 1, 1 and 2
                // get a quarter, a quarter and a half.
                if (city.weight == 0) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                }
                lp.weight = city.weight;
                lastWeight = city.weight;
                operator.setLayoutParams(lp);
                container.addView(operator);
                itemViews.add(operator);
                this.models.add(models.get(i));
            }
        }
        // Runs after all three lists are filled, because each listener captures an index into
        // them.
        bindItemListeners();
    }

    /**
     * Index i is both the tab position and the panel position, so ChoiceClickListener receives it
     * twice.
     */
    private void bindItemListeners() {
        int count = itemViews.size();
        for (int i = 0; i < count; i++) {
            itemViews.get(i).setOnClickListener(new FilterItemClickListener(this, i));
            views.get(i).setListener(new ChoiceClickListener(this, i, i));
        }
    }

    /**
     * Hands the tag to the first model whose option claims it, deletes the tag there and refreshes
     * that panel. Later models are not checked, and a tag that no model claims is ignored.
     */
    public final void removeChoiceTag(ChoiceTag tag) {
        int n = models.size();
        for (int i = 0; i < n; i++) {
            if (models.get(i).filterOption.isSelfChoiceTag(tag)) {
                models.get(i).filterOption.deleteChoiceTag(tag);
                views.get(i).onUpdate();
                return;
            }
        }
    }

    /**
     * Clears the tags on every model and redraws each panel, without changing selectedIndex or
     * closing the open panel.
     */
    public final void clearAllChoices() {
        int n = models.size();
        for (int i = 0; i < n; i++) {
            models.get(i).filterOption.clearChoiceTags();
            views.get(i).onUpdate();
        }
    }

    public final void setChoiceListener(OnChoiceChangeListener listener) {
        choiceListener = listener;
    }

    /**
     * Out-of-range indexes are ignored, and updateTypes is passed through unchanged.
     * FilterPriceView treats no types as a full refresh, 1 as re-applying its stored range and 2
     * as redrawing the count text.
     */
    public final void updateOption(int i, int... updateTypes) {
        if (i < 0 || i >= views.size()) {
            return;
        }
        AbsFilterView view = views.get(i);
        view.onUpdate(updateTypes);
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Opens panel i with show(false) and records it as selected. Unlike a tab tap, it does not
     * mark the tab view selected or notify selectListener.
     */
    public final void selectItem(int i) {
        if (views != null && i >= 0 && i < views.size()) {
            AbsFilterView action = views.get(i);
            action.show(false);
            selectedIndex = i;
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns null for indexes outside views.
     */
    public final AbsFilterView getOptionView(int i) {
        if (views != null && i >= 0 && i < views.size()) {
            return views.get(i);
        }
        return null;
    }

    public final void setSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Stores the map for later tab taps and also pushes each array to the panel at its key right
     * away. Keys outside the panel range are skipped, and a null or empty map pushes nothing.
     */
    public final void setOptionListeners(HashMap<Integer, View.OnClickListener[]> map) {
        listenerMap = map;
        if (views != null && !views.isEmpty()) {
            if (map != null && !map.isEmpty()) {
                Iterator<Map.Entry<Integer, View.OnClickListener[]>> entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, View.OnClickListener[]> item = entries.next();
                    int idx = item.getKey();
                    if (idx >= 0 && idx < views.size()) {
                        AbsFilterView view = views.get(idx);
                        view.setClickListeners(item.getValue());
                    }
                }
            }
        }
    }

    /**
     * FilterItemClickListener calls onSelectionCleared whenever a tap closes the open panel or
     * switches away from it.
     */
    public interface OnChoiceChangeListener {
        void onChoiceSelected(String key, ChoiceTag tag, int position);

        void onChoiceChanged(ChoiceTag tag);

        void onSelectionCleared();
    }

    /**
     * On a tab switch, onItemDeselected fires for the old index before onItemSelected fires for
     * the new one.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int index);
        void onItemDeselected(int index);
    }
}
