/*
 * Login-dialog listener whose confirm action opens the system app-details settings screen for this
 * app, using a package: URI built from the fragment's context; cancel does nothing.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.app.account.LoginDialogHelper;

final class MineLoginDialogListener implements LoginDialogHelper.LoginDialogListener {
    final MineFragmentV2 fragment;

    MineLoginDialogListener(MineFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        Uri packageURI = Uri.parse("package:" + fragment.getContext().getPackageName());
        fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI));
    }

    @Override
    public final void onCancel() {
    }
}
