package com.ss.android.mine.friend;

import android.view.View;

import com.ss.android.globalcard.callback.BackAction;
import com.ss.android.globalcard.util.DebouncedClickListener;

/**
 * Back tap: an activity implementing BackAction handles it itself; any other activity is finished.
 */
final class BackClickListener extends DebouncedClickListener {
    private final UgcFindUserFragment fragment;

    BackClickListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        if (fragment.getActivity() instanceof BackAction) {
            ((BackAction) fragment.getActivity()).execute();
        } else {
            fragment.getActivity().finish();
        }
    }
}
