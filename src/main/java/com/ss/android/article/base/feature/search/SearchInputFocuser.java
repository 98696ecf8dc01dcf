/*
 * Runnable that focuses the fragment's search box and then shows or hides the soft keyboard. It
 * does nothing if the fragment is inactive, the box is missing, or the box already holds text.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.utils.SoftInputUtils;

final class SearchInputFocuser implements java.lang.Runnable {
    final SearchFragment fragment;

    SearchInputFocuser(SearchFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (!fragment.isActive() || fragment.mSearchInput == null || fragment.mSearchInput.getText() == null
                || fragment.mSearchInput.getText().length()!=0) {
            return;
        }
        fragment.mSearchInput.setFocusable(true);
        fragment.mSearchInput.setFocusableInTouchMode(true);
        fragment.mSearchInput.requestFocus();

        if (fragment.mArticleSearchModel == null) {
            return;
        }
        // Only a hide_keyboard value of 0 shows the keyboard; any other value hides it.
        if (fragment.mArticleSearchModel.hide_keyboard == 0) {
            SoftInputUtils.showSoftInput2(fragment.mContext, fragment.mSearchInput);
        } else {
            SoftInputUtils.hideSoftInput(fragment.mContext);
        }
    }
}
