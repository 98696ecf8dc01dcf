/*
 * Reacts to the delete action on the detail page. A fragment built from mock data only shows the
 * xi toast, while a real one opens the delete confirmation dialog.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class DeleteAction implements UgcActionHelper.DeleteListener {
    final UgcDetailFragmentV2 fragment;

    DeleteAction(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDelete() {
        // Nothing happens once the fragment is finishing, so a late callback shows neither the
        // toast nor the dialog.
        if (!this.fragment.isFinishing()) {
            if (this.fragment.isFromMock) {
                ToastUtils.showToastRes(this.fragment.getContext(), R.string.xi);
            } else {
                this.fragment.showDeleteDetailDialog();
            }

        }
    }
}
