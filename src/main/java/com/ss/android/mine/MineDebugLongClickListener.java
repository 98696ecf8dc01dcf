/*
 * Long-press handler that shows the fragment's four debug views, but only when NightModeUtils
 * reports a debug channel.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.article.base.helper.NightModeUtils;

final class MineDebugLongClickListener implements View.OnLongClickListener {
    final MineFragmentV2 fragment;

    MineDebugLongClickListener(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!NightModeUtils.isDebugChannel(fragment.getActivity())) {
            // Returning false leaves the long press unconsumed, so outside debug channels it gets
            // its normal handling.
            return false;
        }
        fragment.mDebugLayout.setVisibility(View.VISIBLE);
        fragment.mHostEt.setVisibility(View.VISIBLE);
        fragment.verifySure.setVisibility(View.VISIBLE);
        fragment.mDetailEt.setVisibility(View.VISIBLE);
        // Returning true consumes the long press once the debug views are visible.
        return true;
    }
}
