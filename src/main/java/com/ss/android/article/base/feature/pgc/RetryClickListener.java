/*
 * Retry button handler that asks the fragment to request the profile information again through
 * doRequestInfo on each accepted click.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class RetryClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    RetryClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        mFragment.doRequestInfo();
    }


}
