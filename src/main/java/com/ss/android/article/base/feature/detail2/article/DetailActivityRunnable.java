/*
 * When run, calls handleDelayedTask on the fragment's detail activity, which is looked up at run
 * time rather than at construction.
 */
package com.ss.android.article.base.feature.detail2.article;

final class DetailActivityRunnable implements Runnable {

    final NewArticleDetailFragment fragment;

    DetailActivityRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getDetailActivity().handleDelayedTask();
    }
}
