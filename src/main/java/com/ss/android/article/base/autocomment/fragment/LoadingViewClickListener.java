/*
 * Click listener that ReplyListFragment.setupLoadingView attaches to its loading view, holding a
 * reference to that fragment.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.view.View;

final class LoadingViewClickListener implements View.OnClickListener {
    final ReplyListFragment fragment;

    LoadingViewClickListener(ReplyListFragment replyListFragment) {
        this.fragment = replyListFragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
