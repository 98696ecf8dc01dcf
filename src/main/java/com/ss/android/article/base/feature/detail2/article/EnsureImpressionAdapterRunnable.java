/*
 * Defers a call to the fragment's ensureImpressionListAdapter, passing an empty string, until the
 * runnable is run.
 */
package com.ss.android.article.base.feature.detail2.article;

final class EnsureImpressionAdapterRunnable implements Runnable {

    final NewArticleDetailFragment fragment;

    EnsureImpressionAdapterRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ensureImpressionListAdapter("");
    }
}
