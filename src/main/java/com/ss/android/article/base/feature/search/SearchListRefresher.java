/*
 * Runnable that rebuilds the fragment's recycler data from mSimpleModelLists and hands it to the
 * adapter. It skips the work when the activity is gone or finishing, or when the fragment view is
 * no longer valid.
 */
package com.ss.android.article.base.feature.search;

final class SearchListRefresher implements Runnable {
    final SearchFragment fragment;

    SearchListRefresher(SearchFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isViewValid()) {
            return;
        }
        fragment.mRvSearchDataBuilder.clearItems();
        fragment.mRvSearchDataBuilder.addItems(fragment.mSimpleModelLists);
        fragment.mRvSearchAdapter.updateDataSource(fragment.mRvSearchDataBuilder);
    }
}
