/*
 * Runs on any dismissal of the location-change dialog and tells PromptManager to cancel the show
 * for prompt id 6, the id the prompt code uses.
 */
package com.ss.android.article.base.helper;

import android.content.DialogInterface;

import com.ss.android.showcheck.PromptManager;

final class DismissListener implements DialogInterface.OnDismissListener {
    final LocationChangeTask task;

    DismissListener(LocationChangeTask taskProvider) {
        this.task = taskProvider;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PromptManager.getInstance().cancelShow(6);
    }
}
