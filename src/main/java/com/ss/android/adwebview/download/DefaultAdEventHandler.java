/*
 * Keeps the download requests a page subscribed to, one per ad id. For each one it binds a
 * StatusSender to the shared AdDownloadController, so that status changes reach the page's
 * AdEventCallback. Requests are subscribed by handleAdEvent, handleDownload and
 * handleDownloadPrepare. Bindings are made in init and onResume and dropped in onPause, and
 * onDestroy also forgets the subscriptions. Every bind, start and unbind passes keyOf, so this
 * handler's listener on an ad stays apart from other handlers' listeners on the same ad.
 */
package com.ss.android.adwebview.download;

import android.app.Activity;
import android.content.Context;

import com.ss.android.download.api.listener.DownloadStatusCallback;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadad.api.model.DownloadConfig;
import com.ss.android.downloadad.api.model.DownloadRequest;
import com.ss.android.downloadlib.addownload.AdDownloadController;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the downloads of the ads a page subscribed to and tells the page of their status as
 * "app_ad_event" events (status idle, download_active, download_paused, download_failed,
 * download_finished or installed, with the bytes in percent).
 */
final class DefaultAdEventHandler implements AdEventHandler {

    private final AdEventCallback callback;
    /**
     * Concurrent map, so bindAll and unbindAll can iterate while requests are put or removed. A
     * later request for the same ad id replaces the earlier one.
     */
    private final Map<Long, DownloadRequest> subscribed = new ConcurrentHashMap<>();

    DefaultAdEventHandler(AdEventCallback callback) {
        this.callback = callback;
    }

    private static AdDownloadController getController() {
        return AdDownloadController.getInstance();
    }

    /**
     * Mixes this instance's hash with the ad id, so two handlers on one ad get different keys. The
     * cast keeps only the low 32 bits. For example, a hash of 10 and an ad id of 5 give 10 * 31 +
     * 5 = 315.
     */
    private int keyOf(long adId) {
        return (int) (hashCode() * 31 + adId);
    }

    private void bindAll() {
        for (DownloadRequest request : subscribed.values()) {
            bind(request);
        }
    }

    private void bind(DownloadRequest request) {
        StatusSender sender = new StatusSender(request.getAdId());
        // When bind returns false, the page is sent idle at once, so it still gets a starting
        // status.
        if (!getController().bind(request.getAdId(), request.getLogExtra(), sender, keyOf(request.getAdId()))) {
            sender.onIdle();
        }
    }

    private void unbindAll() {
        for (Long adId : subscribed.keySet()) {
            getController().unbind(adId, keyOf(adId));
        }
    }

    @Override
    public void init(Context context) {
        // Binds any requests that were subscribed before init.
        bindAll();
    }

    @Override
    public void onResume() {
        bindAll();
    }

    @Override
    public void onPause() {
        // Unbinds but keeps the subscriptions, so the next onResume binds them again.
        unbindAll();
    }

    @Override
    public void onDestroy() {
        unbindAll();
        // Cleared only after unbindAll, which needs the keys to unbind each ad.
        subscribed.clear();
    }

    @Override
    public void handleAdEvent(Context context, DownloadRequest request, JSONObject adData) {
        if (request == null) {
            return;
        }
        // Subscribed before binding, so later resumes rebind this ad as well.
        subscribed.put(request.getAdId(), request);
        bind(request);
    }

    @Override
    public void handleDownload(Context context, DownloadRequest request, com.ss.android.downloadad.api.model.DownloadModel model,
                               DownloadConfig config) {
        if (request == null) {
            return;
        }
        subscribed.put(request.getAdId(), request);
        // A context that is not an Activity passes null to startDownload.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Dialogs stay disabled unless a config is given and enables them.
        boolean disableDialog = config == null || !config.isEnableDialog();
        getController().startDownload(activity, null, disableDialog, request,
                new StatusSender(request.getAdId()), keyOf(request.getAdId()));
    }

    @Override
    public void handleCommand(DownloadRequest request, JSONObject adData) {
        if (request != null) {
            // Passes the click to the controller without subscribing or binding anything.
            getController().performClick(request.getAdId());
        }
    }

    @Override
    public void handleDownloadPrepare(DownloadRequest request, JSONObject adData) {
        if (request != null) {
            // Only records the request; binding waits for the next init or onResume.
            subscribed.put(request.getAdId(), request);
        }
    }

    @Override
    public void unsubscribe(DownloadRequest request, JSONObject adData) {
        if (request == null) {
            return;
        }
        // Removed from the map before unbinding, so a later bindAll does not bind it again.
        subscribed.remove(request.getAdId());
        getController().unbind(request.getAdId(), keyOf(request.getAdId()));
    }

    @Override
    public void cancelDownload(DownloadRequest request, JSONObject adData) {
        if (request == null) {
            return;
        }
        // Unbinds before cancelling and then sends idle itself. The request stays in the map, so a
        // later onResume binds it again.
        getController().unbind(request.getAdId(), keyOf(request.getAdId()));
        getController().cancel(request.getAdId());
        new StatusSender(request.getAdId()).onIdle();
    }

    /**
     * Tells the page of one ad's download status.
     */
    private final class StatusSender implements DownloadStatusCallback {
        private final long adId;

        StatusSender(long adId) {
            this.adId = adId;
        }

        /**
         * Sends {id, status, percent} as one event. Nothing is sent when there is no callback or
         * when the JSON cannot be built.
         */
        private void send(String status, int percent) {
            if (callback == null) {
                return;
            }
            JSONObject data = new JSONObject();
            try {
                data.put("id", adId);
                data.put("status", status);
                data.put("percent", percent);
            } catch (Exception e) {
                return;
            }
            callback.onEvent("app_ad_event", data);
        }

        @Override
        public void onIdle() {
            send("idle", 0);
        }

        @Override
        public void onStart() {
            // Start reports the same status as progress, at 0 percent.
            send("download_active", 0);
        }

        @Override
        public void onProgress(DownloadModel model, int percent) {
            send("download_active", percent);
        }

        @Override
        public void onPaused(DownloadModel model, int percent) {
            send("download_paused", percent);
        }

        @Override
        public void onFailed(DownloadModel model) {
            send("download_failed", 0);
        }

        @Override
        public void onFinished(DownloadModel model) {
            // Finished and installed always report 100, whatever the model holds.
            send("download_finished", 100);
        }

        @Override
        public void onInstalled() {
            send("installed", 100);
        }
    }
}
