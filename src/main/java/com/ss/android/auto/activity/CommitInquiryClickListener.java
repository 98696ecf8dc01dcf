/*
 * Click listener that first writes the inquiry commit result on the activity and then finishes it.
 * The result is written before finish is called.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class CommitInquiryClickListener implements View.OnClickListener {
    @Override
    public final void onClick( View v) {
        this.activity.onWriteCommitResult();
        this.activity.finish();
    }

    CommitInquiryClickListener(CommitInquiryInfoActivity activity) {
        this.activity = activity;
    }

    final CommitInquiryInfoActivity activity;
}
