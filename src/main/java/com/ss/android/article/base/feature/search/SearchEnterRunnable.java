/*
 * Runs as the search page enters. It animates the input row in when the page came from a detail
 * page. When no keyword was passed in and search history exists, it also reapplies the input text.
 */
package com.ss.android.article.base.feature.search;

import android.view.animation.DecelerateInterpolator;

import com.bytedance.common.utility.StringUtils;

final class SearchEnterRunnable implements Runnable {
    final SearchFragment fragment;

    SearchEnterRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // slide the input in when entering from a detail page
        if ("detail".equals(this.fragment.mEnterFrom)) {
            // The row starts 50dp to the right and fully transparent, then slides back to 0 and
            // fades in over 200 ms after a 100 ms delay.
            this.fragment.mSearchInputLayout.setTranslationX(com.bytedance.common.utility.UIUtils.dip2Px(this.fragment.mContext, 50.0F));
            this.fragment.mSearchInputLayout.setAlpha(0.0F);
            this.fragment.mSearchInputLayout.animate().translationX(0.0F).alpha(1.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setStartDelay(100L).start();
        }

        if (StringUtils.isEmpty(this.fragment.mKeyword) && StringUtils.isEmpty(this.fragment.mParamKeyword)) {
            boolean hasHistory;
            if (!this.fragment.isSearchHistoryEmpty()) {
                hasHistory = true;
            } else {
                hasHistory = false;
            }

            if (this.fragment.mSearchInput != null && hasHistory) {
                String text = this.fragment.mSearchInput.getText().toString();
                int selectionStart = this.fragment.mSearchInput.getSelectionStart();
                // Setting the same text again fires the box's text-change callbacks without
                // changing its content; the saved cursor is restored because setText moves it.
                this.fragment.mSearchInput.setText(text);
                this.fragment.mSearchInput.setSelection(selectionStart);
            }
        }
    }
}
