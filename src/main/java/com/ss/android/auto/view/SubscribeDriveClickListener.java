/*
 * Debounced click handler for a SubscribeDriveTextView. It calls the view's onSubscribeClick and
 * does nothing while the view's inquiryData is still null.
 */
package com.ss.android.auto.view;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class SubscribeDriveClickListener extends DebouncedClickListener {
    final SubscribeDriveTextView view;

    SubscribeDriveClickListener(SubscribeDriveTextView subscribeDriveTextView) {
        this.view = subscribeDriveTextView;
    }

    @Override // com.ss.android.globalcard.util.DebouncedClickListener
    public final void onSingleClick(View view) {
        if (this.view.inquiryData == null) {
            return;
        }
        this.view.onSubscribeClick();
    }
}
