/*
 * Debounced click handler for the finish control; each accepted click ends the profile screen
 * through the fragment's doFinish.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class FinishClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    FinishClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        mFragment.doFinish();
    }


}
