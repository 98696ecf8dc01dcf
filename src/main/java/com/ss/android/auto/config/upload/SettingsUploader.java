/*
 * Uploads the user's synced preferences to the settings service. Changes reported by
 * CloudUploadSettings reach onChanged, which copies the new value into the pending JSON payload
 * and reschedules a delayed run on the main thread. UploadRunnable then calls
 * uploadSettings(false) to send that payload. A call with uploadAll set fills the payload with
 * every setting, but only when the last upload failed or is over a day old. The uploading flag
 * keeps one request in flight at a time, and UploadStateSettings records the time and outcome of
 * each response.
 */
package com.ss.android.auto.config.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.retrofit.ISettingsServices;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.auto.sp.api.SpBase;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public final class SettingsUploader implements SpBase.OnChangeListener {
    private Context context;
    private Handler handler;
    private Runnable uploadRunnable;
    /**
     * Maps server keys to int values; put replaces any earlier value for the same key, so each key
     * holds its latest value.
     */
    private JSONObject pendingSettings;
    /**
     * Set when a request starts and cleared in the response and error paths; while it is true,
     * uploadSettings does nothing.
     */
    private boolean uploading;

    public SettingsUploader(Context context) {
        this.pendingSettings = new JSONObject();
        this.uploadRunnable = new UploadRunnable(this);
        this.context = context;
        // The main looper makes the delayed upload run on the UI thread, the same thread the
        // response is observed on.
        handler = new Handler(Looper.getMainLooper());

        CloudUploadSettings settings = CloudUploadSettings.getInstance(this.context);
        // Registering here means every change to a synced field in CloudUploadSettings reaches
        // onChanged.
        settings.setListener(this);
    }

    /**
     * Returns the request's Disposable when an upload starts. It returns null when there is no
     * network, a request is already running, there is no server device id yet, or there is nothing
     * to send.
     */
    public final Disposable uploadSettings(boolean uploadAll) {
        if (NetworkUtils2.isNetworkAvailable(MainProcessApp.getAppContext())) {
            if (!uploading) {
                String settingsStr = "";
                boolean shouldUpload = false;
                if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
                    UploadStateSettings state = UploadStateSettings.getInstance(context);
                    if (uploadAll) {
                        boolean succeed    = state.getField(state.sendResult);
                        long    lastSentAt = state.getField(state.lastSendTime);
                        long    currentTime  = System.currentTimeMillis();
                        // 24 * 3600 * 1000 is 86,400,000 ms, which is one day. A success sent 25
                        // hours ago, or any recorded failure, triggers a full resend, while a
                        // success an hour ago does not.
                        boolean shouldSend = !succeed || (currentTime - lastSentAt) > 24 * 3600 * 1000L;
                        if (shouldSend) {
                            CloudUploadSettings userSettings = CloudUploadSettings.getInstance(context);
                            putSetting("flow_mode", userSettings.loadImageMode.getValue());
                            putSetting("font_size", userSettings.fontSize.getValue());
                            // keep_notification is always reported as 1, whatever the stored
                            // settings hold.
                            putSetting("keep_notification", 1);
                            putFlag("list_mode", userSettings.showAbstract.getValue());
                            putSetting("comment_mode", userSettings.listCommentMode.getValue());
                            putSetting("refresh_mode", userSettings.refreshListMode.getValue());
                            putFlag("switch_domain", userSettings.switchDomain.getValue());
                            putFlag("permanent", userSettings.permanentNotify.getValue());
                            putFlag("repost_favor", userSettings.shareWhenFavor.getValue());
                            putFlag("apn_notify", userSettings.notifyEnabled.getValue());
                            putFlag("notification_enable", PackageUtils.isNotificationEnabled(context));
                            shouldUpload = true;
                            // The puts above have just filled the payload, so it is non-empty
                            // here. Each put also schedules a one-second follow-up run of
                            // uploadSettings(false).
                            settingsStr = pendingSettings.length() > 0 ? pendingSettings.toString() : "";
                        }
                    } else if (pendingSettings.length() > 0) {
                        shouldUpload = true;
                        settingsStr = pendingSettings.toString();
                    }
                }
                // Checking settingsStr keeps an empty payload from being sent.
                if (shouldUpload && !TextUtils.isEmpty(settingsStr)) {
                    // Set before subscribing, so a call that arrives during the request returns
                    // early.
                    uploading = true;
                    Maybe request = RetrofitFactory.createService("https://settings.example", ISettingsServices.class)
                            .sendAppSetting(settingsStr)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .onErrorComplete(NeverPredicate.instance);
                    // no retry, so an error reaches UploadErrorConsumer
                    return request
                            .map(ResponseSuccessMapper.instance)
                            .subscribe(success -> {
                                // Only a confirmed success stamps the send time and result. Any
                                // other message is recorded as a failure, so the next uploadAll
                                // call resends.
                                if ((Boolean) success) {
                                    UploadStateSettings state = UploadStateSettings.getInstance(BaseApplication.getApplication());
                                    state.setField(state.lastSendTime, System.currentTimeMillis());
                                    state.setField(state.sendResult, true);
                                    uploading = false;
                                } else {
                                    clearUploadState();
                                }
                            }, new UploadErrorConsumer(this));
                }
            }
        }
        return null;
    }

    /**
     * Called from UploadErrorConsumer; it only records the failure and clears the in-flight flag,
     * so the next upload waits for a later change or uploadAll call.
     */
    final void retryUpload() throws Exception {
        clearUploadState();
    }

    private void clearUploadState() {
        UploadStateSettings state = UploadStateSettings.getInstance(BaseApplication.getApplication());
        state.setField(state.sendResult, false);
        uploading = false;
    }

    /**
     * Booleans are sent as 1 for true and 0 for false.
     */
    private void putFlag(String key, boolean value) {
        putSetting(key, value ? 1 : 0);
    }

    private void putSetting(String key, int value) {
        try {
            pendingSettings.put(key, value);
            // Removing the pending runnable first debounces changes: three edits within one second
            // produce a single upload, one second after the last edit.
            handler.removeCallbacks(uploadRunnable);
            handler.postDelayed(uploadRunnable, 1 * 1000L);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void onChanged(String key, String name) {
        CloudUploadSettings userSettings = CloudUploadSettings.getInstance(context);
        if (name.equals(userSettings.fontSize.name)) {
            putSetting("font_size", userSettings.fontSize.getValue());
        } else if (name.equals(userSettings.loadImageMode.name)) {
            putSetting("flow_mode", userSettings.loadImageMode.getValue());
        } else if (name.equals(userSettings.showAbstract.name)) {
            putFlag("list_mode", userSettings.showAbstract.getValue());
        } else if (name.equals(userSettings.listCommentMode.name)) {
            putSetting("comment_mode", userSettings.listCommentMode.getValue());
        } else if (name.equals(userSettings.refreshListMode.name)) {
            putSetting("refresh_mode", userSettings.refreshListMode.getValue());
        } else if (name.equals(userSettings.switchDomain.name)) {
            putFlag("switch_domain", userSettings.switchDomain.getValue());
        } else if (name.equals(userSettings.permanentNotify.name)) {
            putFlag("permanent", userSettings.permanentNotify.getValue());
        } else if (name.equals(userSettings.shareWhenFavor.name)) {
            putFlag("repost_favor", userSettings.shareWhenFavor.getValue());
        } else if (name.equals(userSettings.notifyEnabled.name)) {
            // A change to the notification preference also reports whether the system currently
            // allows the app's notifications.
            putFlag("apn_notify", userSettings.notifyEnabled.getValue());
            putFlag("notification_enable", PackageUtils.isNotificationEnabled(context));
        }
    }
}
