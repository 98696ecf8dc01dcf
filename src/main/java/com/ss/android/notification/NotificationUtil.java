/*
 * Registers a notification channel with the system from the caller's flags, sound and vibration
 * settings. A null context, an Android version before O or a missing notification service makes
 * the call return without doing anything, so callers need no version check of their own.
 */
package com.ss.android.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Notification helpers.
 */
public class NotificationUtil {

    /** Creates (or updates) a notification channel; nothing to do before Android O. */
    public static void createNotificationChannel(Context context, String id, String name, boolean showBadge,
                                                 boolean enableLights, boolean enableVibration, Uri sound,
                                                 long[] vibrationPattern, boolean bypassDnd, int importance) {
        // Channels exist only from API 26; below that the flags have nowhere to go, and the
        // NotificationChannel class is not present on those versions.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(showBadge);
        channel.enableLights(enableLights);
        channel.enableVibration(enableVibration);
        // A null pattern or sound keeps the channel's default instead of clearing it.
        if (vibrationPattern != null) {
            channel.setVibrationPattern(vibrationPattern);
        }
        if (sound != null) {
            channel.setSound(sound, null);
        }
        channel.setBypassDnd(bypassDnd);
        manager.createNotificationChannel(channel);
    }
}
