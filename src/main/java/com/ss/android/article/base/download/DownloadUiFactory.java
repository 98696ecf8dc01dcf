/*
 * Provides the download library's UI pieces: toasts go to ToastUtils, dialogs are built from a
 * model whose button and cancel events return to the model's h handler, and notification builders
 * are built unchanged.
 */
package com.ss.android.article.base.download;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.download.api.model.c;

final class DownloadUiFactory implements com.ss.android.download.api.config.j {
    DownloadUiFactory() {
    }

    @Override
    public final void a(@Nullable Context context, String message, Drawable drawable, int duration) {
        ToastUtils.showToast(context, message, drawable, duration);
    }

    @Override
    public final Dialog a(@NonNull c model) {
        if (model == null) {
            return null;
        }
        // Context comes from a_10, title from b, message from c_3, and button labels from d and e;
        // each listener keeps the model so clicks reach its h handler.
        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder(model.a_10).setTitle(model.b).setMessage(model.c_3).setPositiveButton(model.d, new PositiveButtonListener(model)).setNegativeButton(model.e, new NegativeButtonListener(model)).setOnCancelListener(new CancelListener(model));
        // The icon is set only when g is present; otherwise the builder's default applies.
        if (model.g != null) {
            builder.setIcon(model.g);
        }
        AlertDialogHelper dialog = builder.create();
        // The f flag decides whether a tap outside the dialog cancels it, which then runs
        // CancelListener.
        dialog.setCanceledOnTouchOutside(model.f);
        return dialog.getDialog();
    }

    @Override
    public final Notification a(@NonNull NotificationCompat.Builder builder) {
        return builder.build();
    }
}
