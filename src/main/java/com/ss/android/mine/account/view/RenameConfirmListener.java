/*
 * Handles confirming the name dialog like DescConfirmListener does for descriptions: the same name
 * is refused with a toast, and a new one is staged on the presenter and either shown with save
 * enabled for type 0 or submitted at once for types 1 and 2.
 */
package com.ss.android.mine.account.view;

import android.view.View;

import com.ss.android.autoprice.R;

final class RenameConfirmListener implements View.OnClickListener {
    final AccountEditFragment fragment;

    RenameConfirmListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.isViewValid()) {
            return;
        }
        String name = this.fragment.mInputUserRenameDialog.getInputText();
        // Compared with the stored account name, so re-entering it is refused even after another
        // name was staged.
        if (this.fragment.getPresenter().getSpipeData().getUserName().equals(name)) {
            this.fragment.getPresenter().showToast(this.fragment.getString(R.string.yg));
            this.fragment.mInputUserRenameDialog.dismiss();
            return;
        }
        this.fragment.getPresenter().setUserName(name);
        int userType = this.fragment.getPresenter().getUserType();
        if (userType == 0) {
            this.fragment.mUserNameProgress.setVisibility(View.INVISIBLE);
            this.fragment.updateUserName(false, name, true);
            this.fragment.enableSaveBtn(true);
        } else if (userType == 1 || userType == 2) {
            this.fragment.mUserNameProgress.setVisibility(View.VISIBLE);
            this.fragment.getPresenter().submitUserInfo();
        }
        // Every path past the view check closes the dialog.
        this.fragment.mInputUserRenameDialog.dismiss();
    }
}
