/*
 * Opens the schema from the header comment's motor identity info when it is clicked.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class IdentityClickListener implements View.OnClickListener {
    final UgcHeaderCommentFragment fragment;

    IdentityClickListener(UgcHeaderCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks before the comment bean has loaded, or on a comment without identity info, do
        // nothing.
        if (this.fragment.mUgcCommentDetailDataBean != null && this.fragment.mUgcCommentDetailDataBean.motor_identity_info != null) {
            SchemaRouter.open(this.fragment.getActivity(), this.fragment.mUgcCommentDetailDataBean.motor_identity_info.schema, null, null);
        }

    }
}
