/*
 * Click handler that forwards a tap to the host activity's onBackPressed, doing nothing when the
 * fragment is null, has no activity, or its activity is already finishing.
 */
package com.ss.android.baseframework.binding;

import android.support.v4.app.Fragment;
import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    private final Fragment fragment;

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.getActivity().onBackPressed();
    }

    BackButtonListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
