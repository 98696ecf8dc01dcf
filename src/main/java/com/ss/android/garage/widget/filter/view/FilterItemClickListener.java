/*
 * Handles a tap on one filter tab and drives the container's open/close state through
 * selectedIndex, with three cases: nothing open, this tab open, or another tab open. Depending on
 * the case it opens, closes or swaps the matching panel, updates the tabs' selected state and
 * notifies the container's listeners.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class FilterItemClickListener implements View.OnClickListener {
    final FilterContainer container;
    /**
     * Position of this tab in the container's parallel lists, fixed when the listener is bound.
     */
    final int index;

    FilterItemClickListener(FilterContainer filterContainer, int index) {
        container = filterContainer;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is open: opens this panel with show(true), marks the tab, then runs element 0 of
        // this index's listenerMap array if it exists.
        if (container.selectedIndex == -1) {
            if (container.itemClickListener != null) {
                container.itemClickListener.onClick(v);
            }
            container.views.get(index).show(true);
            container.itemViews.get(index).setSelected(true);
            container.selectedIndex = index;
            if (container.selectListener != null) {
                container.selectListener.onItemSelected(index);
            }
            if (container.listenerMap != null) {
                View.OnClickListener[] listeners = container.listenerMap.get(this.index);
                if (listeners != null && listeners.length > 0) {
                    View.OnClickListener clickListener = listeners[0];
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            }
        } else if (container.selectedIndex == index) {
            if (container.choiceListener != null) {
                container.choiceListener.onSelectionCleared();
            }
            container.views.get(index).hide();
            container.itemViews.get(index).setSelected(false);
            container.selectedIndex = -1;
            if (container.selectListener != null) {
                container.selectListener.onItemDeselected(index);
            }
        } else {
            // Another panel is open: the new panel's show receives the currently open panel, the
            // old tab is unmarked and both select events fire.
            if (container.choiceListener != null) {
                container.choiceListener.onSelectionCleared();
            }
            if (container.itemClickListener != null) {
                container.itemClickListener.onClick(v);
            }
            container.views.get(index).show(true, container.views.get(container.selectedIndex));
            container.itemViews.get(index).setSelected(true);
            container.itemViews.get(container.selectedIndex).setSelected(false);
            if (container.selectListener != null) {
                container.selectListener.onItemDeselected(container.selectedIndex);
                container.selectListener.onItemSelected(index);
            }
            if (container.listenerMap != null) {
                View.OnClickListener[] listeners = container.listenerMap.get(this.index);
                if (listeners != null && listeners.length > 0) {
                    View.OnClickListener clickListener = listeners[0];
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            }
            // selectedIndex is updated last because the lines above still need the old index to
            // pass the old panel and to deselect its tab.
            container.selectedIndex = index;
        }
    }
}
