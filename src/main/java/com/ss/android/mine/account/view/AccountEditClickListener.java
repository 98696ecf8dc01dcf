/*
 * Routes throttled clicks on the account screen's views to the fragment or its presenter by view
 * id; the save button's confirm dialog gets listeners that reach the fragment through this
 * object's field.
 */
package com.ss.android.mine.account.view;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

final class AccountEditClickListener extends ThrottledClickListener {
    final AccountEditFragment fragment;

    AccountEditClickListener(final AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.lb) {
            if (fragment.getActivity() != null) {
                // Goes through the activity's back handling so the fragment can offer to save
                // pending edits first.
                fragment.getActivity().onBackPressed();
            }
        } else if (viewId == R.id.hb) {
            fragment.getPresenter().onAvatarClick();
        } else if (viewId == R.id.hg) {
            // the background image area has no action
        } else if (viewId == R.id.hi) {
            this.fragment.clickUserName();
        } else if (viewId == R.id.hn) {
            this.fragment.clickModifyDesc();
        } else if (viewId == R.id.le) {
            fragment.getPresenter().onEvent("submit");
            // The tap is logged before the user decides; SaveConfirmListener then submits, while
            // SaveCancelListener only logs.
            fragment.showSaveDialog(fragment.getActivity(), new SaveConfirmListener(this), new SaveCancelListener(this));
        } else if (viewId == R.id.hs) {
            fragment.clickUnregistered();
        }
    }
}
