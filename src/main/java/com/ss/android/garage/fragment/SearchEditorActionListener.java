/*
 * Starts a fresh series search when the keyboard's search action fires. It hides the keyboard,
 * takes the trimmed input as the keyword, resets to page 1, empties the result list and calls
 * doSearch.
 */
package com.ss.android.garage.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SeriesSearchFragment fragment;

    SearchEditorActionListener(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Any action code other than 3 returns false, leaving the event to default handling.
        if (i != 3) {
            return false;
        }
        this.fragment.hideKeyBoard();
        this.fragment.mSearchKeyword = this.fragment.mEditText.getText().toString().trim();
        // Page 1 tells SearchResponseHandler to show the empty view if this first page brings no
        // results.
        this.fragment.mSearchPage = 1;
        this.fragment.mSearchSdb.clearItems();
        this.fragment.mSearchAdapter.updateDataSource(this.fragment.mSearchSdb);
        this.fragment.doSearch();
        return true;
    }
}
