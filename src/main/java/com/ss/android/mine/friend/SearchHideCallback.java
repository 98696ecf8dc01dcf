/*
 * Callback registered on the search view. Once the search view collapses, it tells the fragment to
 * hide its search view.
 */
package com.ss.android.mine.friend;

final class SearchHideCallback implements UgcFindUserSearchView.SearchAnimCallback {
    private final UgcFindUserFragment fragment;

    SearchHideCallback(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchHidden() {
        fragment.hideSearchView();
    }
}
