/*
 * Handles a click on a dialog about a pending platform. It dismisses the dialog, opens
 * AuthorizeActivity for that platform if one is pending, and then clears the pending platform.
 */
package com.ss.android.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.account.activity.AuthorizeActivity;

final class AuthorizeClickListener implements DialogInterface.OnClickListener {
    final SpipeData data;
    final Context context;

    AuthorizeClickListener(SpipeData spipeData, Context context) {
        data = spipeData;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (data.pendingPlatform != null) {
            // The intent is built from the app context but started from the stored context; the
            // "platform" extra carries the platform's mName.
            Intent intent = new Intent(data.appContext, AuthorizeActivity.class);
            intent.putExtra("platform", data.pendingPlatform.mName);
            context.startActivity(intent);
        }

        // Runs even when nothing was pending, so every click leaves the pending platform cleared.
        SpipeData.clearPendingPlatform(data);
    }
}
