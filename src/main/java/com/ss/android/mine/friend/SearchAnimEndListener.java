/*
 * When the animation it listens to ends, expands the fragment's search view if there is one, which
 * shows it, clears the input and raises the keyboard.
 */
package com.ss.android.mine.friend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SearchAnimEndListener extends AnimatorListenerAdapter {
    private final UgcFindUserFragment fragment;

    SearchAnimEndListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (fragment.mUgcFindUserSearchView != null) {
            fragment.mUgcFindUserSearchView.expandSearchView();
        }
    }
}
