/*
 * Opens the feedback screen when the prompt dialog's button is pressed, passing the owning
 * FeedbackPromptHelper's app key under key_appkey.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.newmedia.feedback.FeedbackActivity;

final class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
    final FeedbackPromptHelper owner;
    final Context context;

    FeedbackDialogClickListener(FeedbackPromptHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses the resumed activity handed in by the prompt; which is ignored, because the
        // listener is attached only to the positive button.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", owner.appKey);
        context.startActivity(intent);
    }
}
