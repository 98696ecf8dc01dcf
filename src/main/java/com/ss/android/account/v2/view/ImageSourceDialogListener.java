/*
 * Routes the item chosen in a MobileLoginPageFragment dialog to AccountDelegate: item 0 starts a
 * login for a result with request code 100, and item 1 uses code 101 plus the file's parent
 * directory and file name.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.ss.android.account.AccountDelegate;

import java.io.File;

final class ImageSourceDialogListener implements DialogInterface.OnClickListener {

    final MobileLoginPageFragment fragment;
    final File file;

    ImageSourceDialogListener(MobileLoginPageFragment mobileLoginPageFragment, File file) {
        fragment = mobileLoginPageFragment;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Any other index, such as a negative button constant, does nothing.
            default:
                break;

            case 0:
                AccountDelegate.getInstance().startLoginForResult(
                        fragment.getActivity(), fragment, 100);
                break;

            case 1:
                AccountDelegate.getInstance().startLoginWithParams(
                        fragment.getActivity(), fragment, 101, file.getParent(), file.getName());
                break;
        }
    }
}
