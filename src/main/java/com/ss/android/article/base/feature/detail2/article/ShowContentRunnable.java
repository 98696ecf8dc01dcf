/*
 * Reveals the detail content: unless the fragment is finishing, hides the progress bar, makes the
 * root view visible and reports the content view load through the activity's detail helper.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

final class ShowContentRunnable implements Runnable {

    final NewArticleDetailFragment fragment;

    ShowContentRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isFinishing()) {
            return;
        }
        fragment.hideProgressBar();
        fragment.mRootView.setVisibility(View.VISIBLE);
        fragment.getDetailActivity().getDetailHelper().reportContentViewLoad();
    }
}
