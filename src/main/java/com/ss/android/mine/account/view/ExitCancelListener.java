/*
 * Negative button of the unsaved-changes dialog: drops the prompt and leaves the screen.
 */
package com.ss.android.mine.account.view;

import android.content.DialogInterface;


final class ExitCancelListener implements DialogInterface.OnClickListener {
    final AccountEditFragment fragment;

    ExitCancelListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Must run first: with save disabled, the fragment's onBackPressed returns false and the
        // activity closes instead of showing this dialog again.
        this.fragment.enableSaveBtn(false);
        this.fragment.getPresenter().trackEvent(
                "pgc_profile_confirm", "cancel");
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().onBackPressed();
        }
    }
}
