/*
 * Relays dropdown events for one filter tab back to the shared FilterContainer. On dismiss or
 * option pick it unhighlights the tab's item view, resets the container's selectedIndex to -1 and
 * forwards the event to whichever container listeners are non-null.
 */
package com.ss.android.garage.widget.filter.view;

import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

final class ChoiceClickListener implements AbsFilterView.FilterOptionListener {
    final FilterContainer container;
    /**
     * Index into container.itemViews and container.views for this tab.
     */
    final int position;
    /**
     * Index into container.models, kept apart from position because the two lists need not line
     * up.
     */
    final int optionIndex;

    ChoiceClickListener(FilterContainer container, int position, int optionIndex) {
        this.container = container;
        this.position = position;
        this.optionIndex = optionIndex;
    }

    @Override  // com.ss.android.garage.widget.filter.view.AbsFilterView$FilterOptionListener
    public void onDismiss() {
        ((FilterOperatorItemView) container.itemViews.get(this.position)).setSelected(false);
        // Reset before the listeners run, so they already see no tab selected.
        container.selectedIndex = -1;
        if(container.choiceListener != null) {
            container.choiceListener.onSelectionCleared();
        }

        if(container.selectListener != null) {
            // Dismissal still reports this tab's position as the selected item.
            container.selectListener.onItemSelected(this.position);
        }
    }

    @Override  // com.ss.android.garage.widget.filter.view.AbsFilterView$FilterOptionListener
    public void onTagSelected(ChoiceTag tag) {
        if(container.choiceListener != null) {
            container.choiceListener.onChoiceChanged(tag);
        }
    }

    @Override  // com.ss.android.garage.widget.filter.view.AbsFilterView$FilterOptionListener
    public void onOptionSelected(String key, ChoiceTag tag) {
        // The tab label takes the tag text only when a tag exists, its display flag is false and
        // the model's writeBack is 1; otherwise the label keeps its text.
        if(tag != null && !tag.display && ((FilterModel) container.models.get(this.optionIndex)).filterOperator.writeBack == 1) {
            ((FilterOperatorItemView) container.itemViews.get(this.position)).setText(tag.text);
        }

        ((AbsFilterView) container.views.get(this.position)).hide();
        ((FilterOperatorItemView) container.itemViews.get(this.position)).setSelected(false);
        if(container.choiceListener != null) {
            // selectedIndex is passed before the reset below, so the listener gets the index that
            // was current at the pick; resetting first would pass -1.
            container.choiceListener.onChoiceSelected(key, tag, container.selectedIndex);
        }

        container.selectedIndex = -1;
    }
}
