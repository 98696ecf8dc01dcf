/*
 * Removes a chip from FilterTagContainer's selected-tag list when it is clicked. The entry is
 * dropped from tags and modelList at that position, the adapter is refreshed, and the container is
 * hidden once no tags remain. The removed tag is then reported to tagDeleteListener with
 * isSelected cleared.
 */
package com.ss.android.garage.widget.filter.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

final class FilterTagRemoveCallback extends ItemEventListener {
    final FilterTagContainer container;

    FilterTagRemoveCallback(FilterTagContainer filterTagContainer) {
        container = filterTagContainer;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder,
                                  int position, int viewType) {
        // Positions at or past the end of tags are ignored, as is a null list.
        if (container.tags == null||position>=container.tags.size()) {
            return;
        }
        // tags and modelList are removed at the same position, so the two must stay index-aligned.
        container.tags.remove(position);
        container.modelList.removeItemAt(position);
        container.adapter.updateDataSource(container.modelList);
        if (container.tags.size() > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
        if (container.tagDeleteListener != null) {
            // The tag is read from the clicked row's view tag rather than from tags, because the
            // entry has already been removed from tags.
            ChoiceTag tag = (ChoiceTag) holder.itemView.getTag();
            tag.isSelected = false;
            container.tagDeleteListener.onTagDelete(tag);
        }
    }
}
