package com.ss.android.mine.friend;

import android.view.View;

import com.ss.android.globalcard.callback.Action2;
import com.ss.android.globalcard.util.DebouncedClickListener;

/**
 * Back tap: an activity implementing Action2 handles it itself; any other activity is finished.
 */
final class BackClickListener extends DebouncedClickListener {
    private final UgcFindUserFragment fragment;

    BackClickListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        if (fragment.getActivity() instanceof Action2) {
            ((Action2) fragment.getActivity()).execute();
        } else {
            fragment.getActivity().finish();
        }
    }
}
