/*
 * Hides the soft keyboard for the fragment's search input when the suggestion list reports a move,
 * and does nothing while no input manager exists.
 */
package com.ss.android.article.base.feature.search;

final class SearchInputHideCallback implements SuggestionAdapter.TouchCallback {
    final BaseSearchFragment mFragment;

    SearchInputHideCallback(BaseSearchFragment f) {
        this.mFragment = f;
    }

    @Override
    public final void onMove() {
        if (this.mFragment.mImm != null) {
            this.mFragment.mImm.hideSoftInputFromWindow(this.mFragment.mSearchInput.getWindowToken(), 0);
        }
    }
}
