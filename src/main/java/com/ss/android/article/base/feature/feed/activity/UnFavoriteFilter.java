/*
 * Item filter that matches list items whose model server id is in the cursor-list fragment's
 * collection of un-favorited unique ids.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

final class UnFavoriteFilter implements ItemFilter {
    final FeedCursorListFragment fragment;

    UnFavoriteFilter(FeedCursorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean matches(SimpleItem simpleItem) {
        if (simpleItem == null) {
            return false;
        }
        SimpleModel model = simpleItem.getModel();
        // Null items or models never match; the id collection is read from the fragment on each
        // call, so later additions affect later matches.
        if (model == null || !fragment.mUnFavoriteUniqueIds.contains(model.getServerId())) {
            return false;
        }
        return true;
    }
}
