/*
 * Maps a sort choice from an adapter view onto the location model's sort type, falling back to
 * type 1 when nothing is selected.
 */
package com.ss.android.garage.item_model.owner_price;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

final class SortSelectListener implements AdapterView.OnItemSelectedListener {
    final LocationItem item;

    SortSelectListener(LocationItem locationItem) {
        this.item = locationItem;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int p, long id) {
        if (item.mModel != null) {
            // The position must index into sortConfig, and the pair's second value must be an
            // Integer or the cast throws; a null model skips the update.
            item.mModel.setSortType((Integer) item.sortConfig.get(p).second);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing selected resets to sort type 1 rather than leaving the previous type in place.
        if (item.mModel != null) {
            item.mModel.setSortType(1);
        }
    }
}
