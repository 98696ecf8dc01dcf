/*
 * The three overloads of a show a toast-style text with an icon and duration, build a Dialog from
 * a c model, and build a Notification from a builder.
 */
package com.ss.android.download.api.config;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ss.android.download.api.model.c;

/**
 * The app's UI for the download library: toasts, dialogs and notifications.
 */
public interface j {
    void a(@Nullable Context context, String text, Drawable icon, int duration);

    Dialog a(@NonNull c dialogModel);

    Notification a(@NonNull NotificationCompat.Builder builder);
}
