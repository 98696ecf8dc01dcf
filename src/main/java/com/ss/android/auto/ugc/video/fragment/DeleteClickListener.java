/*
 * Handles the delete action from the UGC action menu: nothing happens while the fragment is
 * finishing, mock content only gets a toast, and in every other case the fragment's delete dialog
 * is shown.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.auto.ugc.video.utils.UgcActionHelper.DeleteListener;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class DeleteClickListener implements DeleteListener {
    
    private final UgcDetailFragment fragment;
    
    DeleteClickListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDelete() {
        if (fragment.isFinishing())
            return;
        if (fragment.isFromMock) {
            ToastUtils.showToastRes(fragment.getContext(), R.string.xi);
            return;
        }
        fragment.showDeleteDetailDialog();
    }
}
