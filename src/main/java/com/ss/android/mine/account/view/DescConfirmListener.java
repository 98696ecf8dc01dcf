/*
 * Handles confirming the description dialog: unchanged text is rejected with a toast, otherwise
 * the text is staged on the presenter and either shown locally with save enabled or submitted at
 * once, depending on user type.
 */
package com.ss.android.mine.account.view;

import android.view.View;

import com.ss.android.autoprice.R;

final class DescConfirmListener implements View.OnClickListener {
    final AccountEditFragment fragment;

    DescConfirmListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.isViewValid()) {
            return;
        }
        String desc = this.fragment.mInputUserInfoDialog.getInputText();
        // Compares with the stored account description, not with a value already staged through
        // setDescription.
        if (this.fragment.getPresenter().getSpipeData().getUserDescription() != null &&
                this.fragment.getPresenter().getSpipeData().getUserDescription().equals(desc)) {
            this.fragment.getPresenter().showToast(this.fragment.getString(R.string.b0));
            this.fragment.mInputUserInfoDialog.dismiss();
            return;
        }
        // Staged for every type; a type other than 0, 1 or 2 only stages it.
        this.fragment.getPresenter().setDescription(desc);
        int userType = this.fragment.getPresenter().getUserType();
        if (userType == 0) {
            this.fragment.mUserDescProgressBar.setVisibility(View.GONE);
            this.fragment.updateUserDesc(false, desc, true);
            this.fragment.enableSaveBtn(true);
        } else if (userType == 1 || userType == 2) {
            this.fragment.mUserDescProgressBar.setVisibility(View.VISIBLE);
            this.fragment.getPresenter().submitUserInfo();
        }
        // The dialog closes on every path past the view check.
        this.fragment.mInputUserInfoDialog.dismiss();
    }
}
