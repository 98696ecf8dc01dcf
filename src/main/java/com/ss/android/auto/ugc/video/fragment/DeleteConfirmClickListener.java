/*
 * Click handler for the delete dialog: with a network available it asks the fragment to delete the
 * detail, otherwise it shows a toast instead.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.content.DialogInterface;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.NetworkUtils2;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    
    private final UgcDetailFragment fragment;
    
    DeleteConfirmClickListener(UgcDetailFragment ugcDetailFragment) {
        fragment = ugcDetailFragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        if (NetworkUtils2.isNetworkAvailable(BaseApplication.getApplication())) {
            fragment.detailDelete();
        } else {
            ToastUtils.showToastRes(BaseApplication.getApplication(), R.string.jb);
        }
        // Dismissal sits outside the branch, so the dialog closes whether or not the delete was
        // started.
        dialogInterface.dismiss();
    }
}
