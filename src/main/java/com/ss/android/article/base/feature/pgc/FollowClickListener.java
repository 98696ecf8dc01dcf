/*
 * Follow button handler: it stores source code "6001" on the fragment and then asks the fragment
 * to run the follow-or-unfollow operation with argument 2.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class FollowClickListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    FollowClickListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        mFragment.mServerSource = "6001";
        mFragment.doFollowAndUnFollowOperation(2);
    }


}
