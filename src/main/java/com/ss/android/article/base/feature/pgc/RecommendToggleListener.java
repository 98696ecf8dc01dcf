/*
 * Toggles the recommended-users card on each accepted tap. A shown card is hidden and a hidden one
 * shown, and the matching collapse or expand event is reported.
 */
package com.ss.android.article.base.feature.pgc;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class RecommendToggleListener extends DebouncedClickListener {
    final UserProfileFragment mFragment;

    RecommendToggleListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        if (mFragment.mVpRecommendUsers.isCardShown()) {
            mFragment.mVpRecommendUsers.animateHide();
            mFragment.reportCardRecommendUserAfterFollowCollapseEvent("收起");
        } else {
            mFragment.mVpRecommendUsers.animateShow();
            mFragment.reportCardRecommendUserAfterFollowCollapseEvent("展开");
        }
    }

    /**
     * Replaces the base class's minimum interval between accepted clicks with 500 ms.
     */
    @Override
    public long getMinInterval() {
        return 500;
    }


}
