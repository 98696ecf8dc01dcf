/*
 * Long-press handler that reveals the debug layout and its two inputs.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.article.base.helper.NightModeUtils;

/**
 * Long-press on the feedback entry shows the debug host and detail inputs, only where debugging
 * is enabled; otherwise the press goes on to other handlers.
 */
final class DebugLongClickListener implements View.OnLongClickListener {
    final MineFragment fragment;

    DebugLongClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!NightModeUtils.isDebugChannel(fragment.getActivity())) {
            // Returning false leaves the long press unconsumed, so it reaches other handlers.
            return false;
        }
        fragment.mDebugLayout.setVisibility(View.VISIBLE);
        fragment.mHostEt.setVisibility(View.VISIBLE);
        fragment.mDetailEt.setVisibility(View.VISIBLE);
        // Returning true consumes the press once the inputs are shown.
        return true;
    }
}
