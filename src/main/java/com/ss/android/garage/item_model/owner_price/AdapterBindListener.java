/*
 * Forwards item clicks from the city list adapter to that adapter's city selection listener, then
 * redraws the whole list so every row reflects the new choice.
 */
package com.ss.android.garage.item_model.owner_price;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class AdapterBindListener extends SimpleRecyclerAdapter.ItemEventListener {
    /**
     * Adapter whose cityItemSelectedListener receives the click and whose rows are refreshed
     * afterwards.
     */
    final LocationItem.CityListAdapter owner;

    AdapterBindListener(LocationItem.CityListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int p, int q) {
        super.onItemClick(holder, p, q);
        // Without a listener only the base handling runs and the list is not refreshed.
        if (this.owner.cityItemSelectedListener != null) {
            this.owner.cityItemSelectedListener.onItemClick(holder, p, q);
            this.owner.notifyDataSetChanged();
        }
    }
}
