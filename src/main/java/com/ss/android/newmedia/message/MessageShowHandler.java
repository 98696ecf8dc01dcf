/*
 * handleMessage parses the JSON into a PushMessage and records the push channel in its source
 * object. It then either waits for Fresco to decode the image or queues the message at once.
 * postShowMessage adds an Item to the shared sPending list and posts a MessageShowTask to the main
 * thread. prepareShow sorts that list, and showMessage shows whichever item is at the head, not
 * necessarily the one passed in. The click intent is rebuilt from the channel values stored in
 * source.
 */
package com.ss.android.newmedia.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.newmedia.AppLaunchState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows received push messages as notifications and opens them when clicked. A message with an
 * image is shown once the image has loaded (or failed); messages waiting together are shown in
 * order of priority, highest first.
 */
public final class MessageShowHandler {
    private static final String TAG = "MessageShowHandler";
    private static final String CHANNEL_ID = "push";

    /**
     * A main-looper handler, so notifications are built and posted on the main thread whatever
     * thread received the message.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Shared by the receiving threads and the main thread; every access locks on the list itself.
     */
    private static final List<Item> sPending = new ArrayList<>();

    /** A message waiting to be shown, with the bitmap of its image when it has one. */
    static final class Item {
        final PushMessage message;
        final Bitmap bitmap;
        /**
         * Copied at creation, so a later change to message.priority does not move the item in the
         * queue.
         */
        final int priority;

        Item(PushMessage message, Bitmap bitmap) {
            this.message = message;
            this.bitmap = bitmap;
            this.priority = message.priority;
        }
    }

    private MessageShowHandler() {
    }

    /**
     * A received message: parsed from its json and shown. from is the push channel and extra the
     * channel's extra; both travel in the notification's click intent. ignoreSwitch shows the
     * message even when the user turned notifications off.
     */
    public static void handleMessage(Context context, String json, AppLaunchState appData, int from, String extra, boolean ignoreSwitch) {
        PushMessage message = parse(json);
        if (message == null || context == null) {
            return;
        }
        // The user switch is checked before any image loads, so a suppressed message starts no
        // fetch.
        if (!ignoreSwitch && !MessageConfig.isSettingsNotifyEnabled()) {
            return;
        }
        // Stored in the message itself, so the channel survives the image load and reaches the
        // click intent built in showMessage.
        message.source = putChannel(message.source, from, extra);
        // Both a url and a positive imageType are needed. Otherwise the message is queued at once
        // with a null bitmap.
        if (!TextUtils.isEmpty(message.imageUrl) && message.imageType > 0) {
            Fresco.getImagePipeline()
                    .fetchDecodedImage(ImageRequest.fromUri(message.imageUrl), null)
                    .subscribe(new MessageImageSubscriber(context, appData, message), CallerThreadExecutor.getInstance());
        } else {
            postShowMessage(context, appData, message, null);
        }
    }

    /**
     * A notification of the push channel itself was clicked: the message's page is opened.
     */
    public static void handleNotificationClick(Context context, String json, AppLaunchState appData, int from, String extra, boolean ignoreSwitch) {
        PushMessage message = parse(json);
        if (message == null || context == null) {
            return;
        }
        // Unlike handleMessage, neither ignoreSwitch nor the notify setting plays a part here; the
        // page opens whenever the JSON parses.
        Intent intent = buildOpenIntent(context, message, from, extra);
        // Needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing or failing target activity is logged, and the click is otherwise ignored.
            Logger.w(TAG, "open message failed: " + e);
        }
    }

    /** Queues the message on the main thread; bitmap is null when there is no image. */
    static void postShowMessage(Context context, AppLaunchState appData, PushMessage message, Bitmap bitmap) {
        synchronized (sPending) {
            sPending.add(new Item(message, bitmap));
        }
        MAIN_HANDLER.post(new MessageShowTask(context, appData, message, bitmap));
    }

    /** Orders the waiting messages by priority before the next one is shown. */
    static void prepareShow() {
        synchronized (sPending) {
            // Sorting under the lock keeps an item added from another thread from being lost or
            // misplaced during the sort.
            Collections.sort(sPending, new PriorityComparator());
        }
    }

    /**
     * Shows the waiting message of highest priority; the message and bitmap handed in are in the
     * queue already.
     */
    static void showMessage(Context context, AppLaunchState appData, Bitmap bitmap, PushMessage message) {
        Item item;
        synchronized (sPending) {
            // Nothing is left to show, so the method returns without touching the notification
            // manager.
            if (sPending.isEmpty()) {
                return;
            }
            // Removed under the lock, so two tasks never show the same item.
            item = sPending.remove(0);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android O a notification needs an existing channel. It is created once and then
        // reused by id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PushMessage shown = item.message;
        JSONObject source = shown.source;
        Intent intent = buildOpenIntent(context, shown,
                source != null ? source.optInt("message_from", -1) : -1,
                source != null ? source.optString("message_extra", null) : null);
        // A nonzero image type is reported only when a bitmap was actually loaded.
        intent.putExtra("notification_image_type", item.bitmap != null ? shown.imageType : 0);
        // messageId is the request code, so each message gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id comes again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, shown.messageId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(TextUtils.isEmpty(shown.title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : shown.title)
                .setContentText(shown.text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (item.bitmap != null) {
            builder.setLargeIcon(item.bitmap);
        }
        // Each enabled option adds its default. For example, sound plus LED gives DEFAULT_SOUND |
        // DEFAULT_LIGHTS = 1 | 4 = 5.
        int defaults = 0;
        if (shown.sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (shown.useVibrator) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (shown.useLed) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
        // Tag plus messageId identify the notification, so a repeated id replaces the earlier one
        // instead of adding another.
        manager.notify(TAG, shown.messageId, builder.build());
    }

    /** Reports that the message was shown. */
    static void onMessageShown(Context context, int messageId) {
        // Logged as not strong and with no extra JSON; the message id is the event value.
        PushEventLogger.onEvent(context, "news_notify_show", messageId, -1L, false, null);
    }

    private static PushMessage parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any exception from the JSON or from PushMessage's constructor gives null, which both
            // entry points treat as nothing to do.
            return new PushMessage(new JSONObject(json));
        } catch (Exception e) {
            Logger.w(TAG, "bad message: " + e);
            return null;
        }
    }

    private static JSONObject putChannel(JSONObject source, int from, String extra) {
        try {
            // Written under the same keys that the click intent uses for its extras.
            source.put("message_from", from);
            source.put("message_extra", extra);
        } catch (Exception ignored) {
        }
        return source;
    }

    /** The intent that opens the message's url in the app, with the push extras it reports. */
    private static Intent buildOpenIntent(Context context, PushMessage message, int from, String extra) {
        // Every click opens AdsAppActivity; the message's url, when present, becomes the intent
        // data.
        Intent intent = new Intent(context, AdsAppActivity.class);
        if (!TextUtils.isEmpty(message.openUrl)) {
            intent.setData(Uri.parse(message.openUrl));
        }
        intent.putExtra("from_notification", true);
        intent.putExtra("msg_from", 1);
        intent.putExtra("msg_id", message.messageId);
        intent.putExtra("msg_post_back", message.postBack);
        intent.putExtra("message_from", from);
        intent.putExtra("message_extra", extra);
        return intent;
    }
}
