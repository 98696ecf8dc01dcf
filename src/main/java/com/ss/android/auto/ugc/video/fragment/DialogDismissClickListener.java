/*
 * Dialog click handler that closes the dialog and does nothing else, whatever button id it is
 * given.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    
    private final UgcDetailFragment fragment;
    
    DialogDismissClickListener(UgcDetailFragment ugcDetailFragment) {
        fragment = ugcDetailFragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
