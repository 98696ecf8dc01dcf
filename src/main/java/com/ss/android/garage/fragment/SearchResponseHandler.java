/*
 * Runnable that applies one series search response to the fragment. It hides the loading view,
 * clears mIsLoadingMore and parses the JSON. Empty text, a non-zero status, missing data or
 * malformed JSON show the empty view only when page 1 was requested, so a failed later page keeps
 * earlier results visible. Otherwise each data entry becomes a SeriesSearchModel of type 1
 * appended to the list, mCanLoadMore records whether the page was full, and mSearchPage advances.
 */
package com.ss.android.garage.fragment;

import android.text.TextUtils;

import android.view.View;
import com.ss.android.garage.item_model.SeriesSearchModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchResponseHandler implements Runnable {
    final SeriesSearchFragment fragment;
    final String json;
    final String keyword;

    SearchResponseHandler(SeriesSearchFragment fragment, String json, String keyword) {
        this.fragment = fragment;
        this.json = json;
        this.keyword = keyword;
    }

    public final void run() {
        this.fragment.mLoadingView.setVisibility(View.GONE);
        // Cleared before any early return, so every outcome lets a later scroll request another
        // page.
        this.fragment.mIsLoadingMore = false;
        if (TextUtils.isEmpty(this.json)) {
            if (this.fragment.mSearchPage == 1) {
                this.fragment.mEmptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        try {
            JSONObject response = new JSONObject(this.json);
            // A missing status defaults to -1 and is treated as failure.
            if (response.optInt("status", -1) != 0) {
                if (this.fragment.mSearchPage == 1) {
                    this.fragment.mEmptyView.setVisibility(View.VISIBLE);
                }
                return;
            }
            JSONArray data = response.optJSONArray("data");
            if (data == null || data.length() == 0) {
                if (this.fragment.mSearchPage == 1) {
                    this.fragment.mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                this.fragment.mSearchRecyclerView.setVisibility(View.VISIBLE);
                // Page 0 clears old items before appending; a search started from the editor
                // action begins at page 1 and is cleared there instead.
                if (this.fragment.mSearchPage == 0) {
                    this.fragment.mSearchSdb.clearItems();
                }
                ArrayList models = new ArrayList();
                int length = data.length();
                // A full page of 10, the count the request asks for, allows more paging; a page of
                // 7 rows stops it.
                if (length == 10) {
                    this.fragment.mCanLoadMore = true;
                } else {
                    this.fragment.mCanLoadMore = false;
                }
                int i = 0;
                while (i < length) {
                    JSONObject item = data.optJSONObject(i);
                    SeriesSearchModel seriesSearchModel = new SeriesSearchModel(this.keyword, item);
                    models.add(seriesSearchModel.type(1));
                    i++;
                }
                this.fragment.mSearchSdb.addItems(models);
                this.fragment.mSearchAdapter.updateDataSource(this.fragment.mSearchSdb);
                // Advances only after a non-empty page, so the next doSearch asks for the
                // following page.
                this.fragment.mSearchPage++;
            }
        } catch (JSONException e) {
            this.fragment.mIsLoadingMore = false;
            // On malformed JSON for page 1, the results list is also hidden before the empty view
            // is shown.
            if (this.fragment.mSearchPage == 1) {
                this.fragment.mSearchRecyclerView.setVisibility(View.GONE);
                this.fragment.mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
