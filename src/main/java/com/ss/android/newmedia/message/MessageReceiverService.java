/*
 * Both start callbacks hand the intent to one static single-thread executor shared by all
 * instances, so messages are processed in arrival order and never at the same time. onHandleIntent
 * reads the extras and passes them to the subclass's onMessageReceived.
 */
package com.ss.android.newmedia.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that receives push messages: each start is handled off the main thread, one at a time,
 * and the message carried by the intent is handed to onMessageReceived. The intent carries the
 * message JSON under "message_data", its source under "message_from" and the extra under
 * "message_extra".
 */
public abstract class MessageReceiverService extends Service {
    public static final String EXTRA_MESSAGE_DATA = "message_data";
    public static final String EXTRA_MESSAGE_FROM = "message_from";
    public static final String EXTRA_MESSAGE_EXTRA = "message_extra";

    /**
     * Static, so the single worker thread outlives any one service instance.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract void onMessageReceived(Context context, String message, int from, String extra);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStartCommand below is overridden without calling super, so the platform's starts reach
        // the executor through it rather than through this method.
        EXECUTOR.execute(new ServiceIntentTask(this, intent));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EXECUTOR.execute(new ServiceIntentWithStartId(this, intent, startId));
        // Asks the platform not to recreate the service with a lost intent if the process is
        // killed.
        return START_NOT_STICKY;
    }

    void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String message = intent.getStringExtra(EXTRA_MESSAGE_DATA);
        // Messages without a data string are dropped. A missing source becomes -1 and a missing
        // extra becomes null.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        onMessageReceived(this, message, intent.getIntExtra(EXTRA_MESSAGE_FROM, -1), intent.getStringExtra(EXTRA_MESSAGE_EXTRA));
    }
}
