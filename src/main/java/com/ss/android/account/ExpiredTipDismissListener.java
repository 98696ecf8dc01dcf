/*
 * Handles a click that dismisses an expired-platform tip. It stamps the pending platform's
 * mNotTipExpiredTime with the current time, then clears the pending platform even if none was set.
 */
package com.ss.android.account;

import android.content.DialogInterface;

final class ExpiredTipDismissListener implements DialogInterface.OnClickListener {

    final SpipeData data;

    ExpiredTipDismissListener(SpipeData spipeData) {
        this.data = spipeData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.data.pendingPlatform != null) {
            data.pendingPlatform.mNotTipExpiredTime = System.currentTimeMillis();
        }

        SpipeData.clearPendingPlatform(this.data);
    }
}
