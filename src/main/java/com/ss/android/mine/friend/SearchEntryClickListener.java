/*
 * Debounced tap on the search entry. The fragment first shows its search view, and then a click
 * event for the search input is reported with the current page id.
 */
package com.ss.android.mine.friend;

import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class SearchEntryClickListener extends DebouncedClickListener {
    private final UgcFindUserFragment fragment;

    SearchEntryClickListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        fragment.showSearchView();
        new EventClick()
                .obj_id("search_input")
                .demand_id("102114")
                .page_id(GlobalStatManager.getCurPageId())
                .report();
    }
}
