/*
 * Debounced click handler that closes the profile screen by calling the fragment's doFinish on
 * each accepted click.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class CloseClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    CloseClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        mFragment.doFinish();
    }


}
