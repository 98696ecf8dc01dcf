/*
 * Converts the list view's raw position into a data position, then calls handleItemClick with no
 * extra Bundle.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the list opens it; the header rows are not counted in the position.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleListFragment fragment;

    ListItemClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 2 header views, a tap on raw position 5 opens data item 3. A null list
        // view counts as having no headers.
        int headers = fragment.mListView != null ? fragment.mListView.getHeaderViewsCount() : 0;
        fragment.handleItemClick(position - headers, view, (Bundle) null);
    }
}
