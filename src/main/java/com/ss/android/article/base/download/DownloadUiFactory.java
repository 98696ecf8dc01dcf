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
    public final Dialog a(@NonNull c cVar) {
        if (cVar == null) {
            return null;
        }
        AlertDialogHelper.DialogBuilder builder = new AlertDialogHelper.DialogBuilder(cVar.a_10).setTitle(cVar.b).setMessage(cVar.c_3).setPositiveButton(cVar.d, new PositiveButtonListener(cVar)).setNegativeButton(cVar.e, new NegativeButtonListener(cVar)).setOnCancelListener(new CancelListener(cVar));
        // The icon is set only when present, keeping the builder default otherwise.
        if (cVar.g != null) {
            builder.setIcon(cVar.g);
        }
        AlertDialogHelper dialog = builder.create();
        // Whether touching outside dismisses the dialog comes from the model's f flag.
        dialog.setCanceledOnTouchOutside(cVar.f);
        return dialog.getDialog();
    }

    @Override
    public final Notification a(@NonNull NotificationCompat.Builder builder) {
        return builder.build();
    }
}
