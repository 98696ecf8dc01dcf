/*
 * Click listener tied to the feed fragment whose onClick does nothing, so a view using it takes
 * clicks with no effect.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    EmptyClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
