/*
 * Error proxy for the search view's refresh manager. After a refresh it reports a result-shown
 * event carrying the keyword and the current item count, and onRefresh calls the search view's
 * empty static failure hook.
 */
package com.ss.android.mine.friend;

import java.util.ArrayList;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

final class SearchRefreshListener extends RefreshHandler {
    private final UgcFindUserSearchView searchView;

    SearchRefreshListener(UgcFindUserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onRefreshed(ArrayList models) {
        // createAdapter is called again to get the item count, so the event is skipped only when
        // the manager or its item store is missing.
        if (searchView.refreshHelper != null && searchView.refreshHelper.createAdapter() != null) {
            new ShowEvent()
                    .obj_id("recommend_friend_result")
                    .addSingleParam("is_searched", "1")
                    .addSingleParam("search_phrase", searchView.keyword)
                    .addSingleParam("list_item_num", String.valueOf(searchView.refreshHelper.createAdapter().getItemCount()))
                    .demand_id("102114")
                    .report();
        }
    }

    /**
     * Load-more completion needs nothing here, because the search manager is limited to a single
     * page.
     */
    @Override
    public final void onLoadMoreFinished(ArrayList models) {}

    @Override
    public final void onRefresh() {
        UgcFindUserSearchView.onRefreshFail();
    }
}
