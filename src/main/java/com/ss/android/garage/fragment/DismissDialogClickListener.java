/*
 * Closes the dialog given at construction whenever the view this listener is set on is clicked.
 */
package com.ss.android.garage.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final GarageFragment fragment;
    final Dialog dialog;

    DismissDialogClickListener(GarageFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
