/*
 * Handles taps on rows of the comparison search list. A tap on the delete control of a type 2 row
 * removes that row and its history entry. Any other tap passes the model to the search callback,
 * closes the search, moves the query to the front of the history and reports a search-submit
 * event.
 */
package com.ss.android.garage.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.car_compare.CarCompareSearchModel;

final class CarCompareSearchItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CarCompareSearchView searchView;

    CarCompareSearchItemListener(CarCompareSearchView view) {
        searchView = view;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        // Each row's itemView carries its CarCompareSearchModel as its tag.
        CarCompareSearchModel model = (CarCompareSearchModel) holder.itemView.getTag();
        // The delete path skips the callback, the closing of the search and the event report.
        if (viewId == R.id.r6 && model.type == 2) {
            searchView.adapter.updateDataSource(searchView.adapter.getDataSource().removeItemAt(position));
            searchView.history.remove(model.content);
            return;
        }
        if(searchView.searchCallback != null) {
            searchView.searchCallback.onModelClick(model);
        }
        CarCompareSearchView.closeSearch(searchView);
        // Removing before addFirst moves a repeated query to the front instead of storing it
        // twice; once there are more than six entries, the oldest one at the end is dropped.
        searchView.history.remove(model.content);
        searchView.history.addFirst(model.content);
        if (searchView.history.size() > 6) {
            searchView.history.removeLast();
        }
        String query = model.content;
        // Example: content "A" with subContent "B" gives the query "A(B)"; a null or empty
        // subContent leaves just "A".
        if (!TextUtils.isEmpty(model.subContent)) {
            query = query + "(" + model.subContent + ")";
        }
        new EventClick()
                .obj_id("submit_car_config_search")
                .demand_id("103930")
                .car_series_id(searchView.seriesId)
                .car_series_name(searchView.seriesName)
                .addSingleParam("search_mode", model.type == 1 ? "sug" : "history")
                .addSingleParam("query_comment", query)
                .report();
    }
}
