/*
 * When run, scrolls mHvpContainer down by one pixel; it does nothing while that container is null.
 */
package com.ss.android.article.base.feature.pgc;

final class ScrollNudgeRunnable implements Runnable {
    final UserProfileFragment mFragment;

    ScrollNudgeRunnable(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void run() {
        if (mFragment.mHvpContainer != null) {
            mFragment.mHvpContainer.scrollBy(0, 1);
        }
    }
}
