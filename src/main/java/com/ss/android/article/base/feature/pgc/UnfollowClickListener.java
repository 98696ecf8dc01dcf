/*
 * Unfollow button handler: it stores source code "6010" on the fragment and then asks the fragment
 * to run the follow-or-unfollow operation with argument 1.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final
class UnfollowClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    UnfollowClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        mFragment.mServerSource = "6010";
        mFragment.doFollowAndUnFollowOperation(1);
    }


}
