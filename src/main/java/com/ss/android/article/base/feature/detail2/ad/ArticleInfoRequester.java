/*
 * Runnable the fragment posts after the article detail is available. It triggers the article-info
 * request only while the host activity exists and is not finishing.
 */
package com.ss.android.article.base.feature.detail2.ad;

final class ArticleInfoRequester implements Runnable {
    final NewAdVideoDetailFragment hostFragment;

    ArticleInfoRequester(NewAdVideoDetailFragment fragment) {
        hostFragment = fragment;
    }

    @Override
    public final void run() {
        if (hostFragment.getActivity() == null || hostFragment.getActivity().isFinishing()) {
            return;
        }
        hostFragment.requestArticleInfo();
    }
}
