/*
 * A process-wide singleton that stores the app-supplied handlers set through the chained a(...)
 * overloads and owns the one DownloadHelper that all downloads go through. download reuses an
 * existing download of the url while its row still counts, and otherwise enqueues a new one. bind
 * and unbind attach page status callbacks by page key, the same way AdDownloadController does for
 * ads.
 */
package com.ss.android.downloadlib;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.ss.android.download.api.config.e;
import com.ss.android.download.api.config.f;
import com.ss.android.download.api.config.h;
import com.ss.android.download.api.config.j;
import com.ss.android.download.api.config.k;
import com.ss.android.download.api.listener.DownloadStatusCallback;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.download.api.model.a.a_2;
import com.ss.android.downloadad.api.model.DownloadConfig;
import com.ss.android.downloadad.api.model.DownloadRequest;
import com.ss.android.downloadlib.addownload.AdDownloadController;
import com.ss.android.downloadlib.addownload.StatusCallbackAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's download manager: holds what the app hands in (permissions, events, UI, requests,
 * failure monitor, settings, file provider, app info) and the helper that does the downloads.
 */
public class m {
    /**
     * volatile makes the double-checked creation in a(Context) publish a fully built object.
     */
    private static volatile m instance;
    private final Context context;
    private final DownloadHelper helper;
    /**
     * One adapter per page key, kept so that a rebind or unbind can detach it from the helper.
     */
    private final Map<Integer, StatusCallbackAdapter> boundListeners = new ConcurrentHashMap<>();
    com.ss.android.download.api.config.g permissionHandler;
    e eventHandler;
    j uiFactory;
    f requestHandler;
    g monitor;
    h settings;
    k fileProvider;
    a_2 appInfo;

    private m(Context context) {
        this.context = context.getApplicationContext();
        helper = new DownloadHelper(context);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static m a(Context context) {
        if (instance == null) {
            synchronized (m.class) {
                if (instance == null) {
                    instance = new m(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the setup chain.
     */
    public m a() {
        return this;
    }

    /**
     * Overloads are chosen by the argument's static type, so passing null needs a cast to pick
     * one.
     */
    public m a(com.ss.android.download.api.config.g permissionHandler) {
        this.permissionHandler = permissionHandler;
        return this;
    }

    public m a(e eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    public m a(j uiFactory) {
        this.uiFactory = uiFactory;
        return this;
    }

    public m a(f requestHandler) {
        this.requestHandler = requestHandler;
        return this;
    }

    public m a(g monitor) {
        this.monitor = monitor;
        return this;
    }

    public m a(h settings) {
        this.settings = settings;
        return this;
    }

    public m a(k fileProvider) {
        this.fileProvider = fileProvider;
        return this;
    }

    public m a(a_2 appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public DownloadHelper getDownloadHelper() {
        return helper;
    }

    /**
     * The controller of the downloads that pages start for an ad id.
     */
    public AdDownloadController getController() {
        return AdDownloadController.getInstance();
    }

    /**
     * Downloads an app ad's file: a download of the url already there is acted on as clicked
     * (opened when finished, restarted when failed), otherwise a new one starts.
     */
    public void download(String url, com.ss.android.downloadad.api.model.DownloadModel linkModel, DownloadConfig config) {
        DownloadModel existing = helper.queryDownloadInfo(url);
        // A failed or in-progress download counts as existing; only a finished one whose file is
        // gone falls through to a fresh enqueue.
        if (existing != null && helper.checkDownloadInfo(existing)) {
            helper.handleStatusClick(context, existing.status, existing.id,
                    linkModel != null ? linkModel.getPackageName() : null);
            return;
        }
        // The new download's id is dropped, so nothing is bound to it here; the app name only
        // becomes the notification title.
        helper.enqueue(url, null, context, null, null, false, false, false,
                linkModel != null ? linkModel.getAppName() : null, null);
    }

    /**
     * Binds a page's status callback, under the page's key, to the download of the request's
     * url; without one the callback is told the ad is idle.
     */
    public void bind(Activity activity, int key, DownloadStatusCallback listener, DownloadRequest request) {
        if (listener == null || request == null) {
            return;
        }
        StatusCallbackAdapter adapter = new StatusCallbackAdapter(context, listener, request.getPackageName());
        // Replacing the key's adapter unbinds the old one first, so a page never gets callbacks
        // from two adapters.
        StatusCallbackAdapter old = boundListeners.put(key, adapter);
        if (old != null) {
            helper.unbind(old.getDownloadId(), old);
        }
        DownloadModel existing = helper.queryDownloadInfo(request.getDownloadUrl());
        // A failed download is treated as no download: the page is told it is idle and nothing is
        // bound.
        if (existing != null && existing.status != DownloadManager.STATUS_FAILED) {
            helper.bind(existing.id, adapter, null, 0, request.getLogExtra());
        } else {
            listener.onIdle();
        }
    }

    public void unbind(String url, int key) {
        StatusCallbackAdapter adapter = boundListeners.remove(key);
        // An adapter that was never bound still holds id -1 and is only dropped from the map.
        if (adapter != null && adapter.getDownloadId() >= 0) {
            helper.unbind(adapter.getDownloadId(), adapter);
        }
    }
}
