/*
 * One-shot global layout listener. It sets the container's minimum height from the activity's
 * computed container height once layout has happened, then unregisters itself.
 */
package com.ss.android.auto.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        this.activity.mContainer.setMinimumHeight(this.activity.getContainerHeight());
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean). Older devices need
        // the deprecated removeGlobalOnLayoutListener, or the listener would keep firing on every
        // layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }

    ContainerLayoutListener(CommitInquiryInfoWithDealerActivity activity) {
        this.activity = activity;
    }

    final CommitInquiryInfoWithDealerActivity activity;
}
