/*
 * Keeps three maps: the request of each ad id, the system download id of each ad once its download
 * has started, and one status adapter per page key. startDownload records the request, then starts
 * at once or after the user confirms a dialog. start enqueues through DownloadHelper and, only if
 * that succeeds, stores the download id and binds the page's callback. bind and performClick do
 * nothing for an ad whose download never started, and unbind then only drops the key's adapter.
 */
package com.ss.android.downloadlib.addownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ss.android.download.api.listener.DownloadStatusCallback;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadad.api.model.DownloadRequest;
import com.ss.android.downloadlib.DownloadHelper;
import com.ss.android.downloadlib.m;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads of ads: each ad id keeps its request and, once started, the id of its download
 * in the system download manager; pages bind their status callbacks under their own key.
 */
public final class AdDownloadController implements com.ss.android.downloadad.api.AdDownloadController {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AdDownloadController instance;

    private final Map<Long, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final Map<Long, Long> downloadIds = new ConcurrentHashMap<>();
    /**
     * A key holds at most one adapter, and binding again under the same key detaches the old one
     * first.
     */
    private final Map<Integer, StatusCallbackAdapter> boundListeners = new ConcurrentHashMap<>();

    public static AdDownloadController getInstance() {
        if (instance == null) {
            synchronized (AdDownloadController.class) {
                if (instance == null) {
                    instance = new AdDownloadController();
                }
            }
        }
        return instance;
    }

    private AdDownloadController() {
    }

    /**
     * A downloaded package is installed unless its app is already on the device.
     */
    public static boolean shouldInstall(Context context, long downloadId, String packageName) {
        // A negative download id, the failure value of enqueue, never installs, and an empty
        // package name counts as not installed.
        return downloadId >= 0 && !StatusCallbackAdapter.isInstalled(context, packageName);
    }

    private static Context getContext() {
        return DownloadGlobals.getContext();
    }

    private static DownloadHelper getHelper() {
        // Goes through the m singleton, so every controller call shares one DownloadHelper and its
        // listener table.
        return m.a(getContext()).getDownloadHelper();
    }

    @Override
    public boolean isDownloadAd(long adId) {
        // True as soon as startDownload has stored the request, even if the download never started
        // or the user cancelled the dialog.
        return requests.containsKey(adId);
    }

    @Override
    public boolean bind(long adId, String logExtra, DownloadStatusCallback listener, int key) {
        Long downloadId = downloadIds.get(adId);
        // Without a started download there is nothing to observe, so false tells the caller no
        // binding was made.
        if (downloadId == null || listener == null) {
            return false;
        }
        DownloadRequest request = requests.get(adId);
        StatusCallbackAdapter adapter = new StatusCallbackAdapter(getContext(), listener,
                request != null ? request.getPackageName() : null);
        StatusCallbackAdapter old = boundListeners.put(key, adapter);
        if (old != null) {
            // The old adapter is unbound from the id it was given, which may belong to a different
            // ad's download.
            getHelper().unbind(old.getDownloadId(), old);
        }
        getHelper().bind(downloadId, adapter, null, 0, logExtra);
        return true;
    }

    @Override
    public void unbind(long adId, int key) {
        StatusCallbackAdapter adapter = boundListeners.remove(key);
        Long downloadId = downloadIds.get(adId);
        if (adapter != null && downloadId != null) {
            getHelper().unbind(downloadId, adapter);
        }
    }

    /**
     * A click on an ad's bar opens its finished download or restarts a failed one.
     */
    @Override
    public void performClick(long adId) {
        Long downloadId = downloadIds.get(adId);
        if (downloadId == null) {
            return;
        }
        DownloadModel model = getHelper().query(downloadId);
        if (model != null) {
            DownloadRequest request = requests.get(adId);
            // The status comes from a fresh query, so the click acts on the download's state at
            // this moment.
            getHelper().handleStatusClick(getContext(), model.status, downloadId,
                    request != null ? request.getPackageName() : null);
        }
    }

    /**
     * Stops an ad's download and forgets it.
     */
    public void cancel(long adId) {
        // Taking the download id out first means a later bind or click for this ad finds nothing.
        Long downloadId = downloadIds.remove(adId);
        requests.remove(adId);
        if (downloadId != null) {
            getHelper().remove(downloadId);
        }
    }

    @Override
    public Dialog startDownload(final Activity activity, String userAgent, boolean disableDialog,
                                final DownloadRequest request, final DownloadStatusCallback listener, final int key) {
        if (request == null || TextUtils.isEmpty(request.getDownloadUrl())) {
            return null;
        }
        // The request is stored before any dialog shows, so isDownloadAd already reports this ad
        // while the user decides.
        requests.put(request.getAdId(), request);
        // A finishing activity cannot host a dialog, so the download then starts without asking,
        // and the caller gets null.
        if (disableDialog || activity == null || activity.isFinishing()) {
            start(request, listener, key);
            return null;
        }
        String title = !TextUtils.isEmpty(request.getAppName()) ? request.getAppName() : request.getDownloadUrl();
        return new AlertDialog.Builder(activity)
                .setMessage(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(request, listener, key);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void start(DownloadRequest request, DownloadStatusCallback listener, int key) {
        long downloadId = getHelper().enqueue(request.getDownloadUrl(), request.getMimeType(), getContext(), null,
                request.getHeaders(), false, false, false, request.getAppName(), null);
        // A failed enqueue records nothing, and the page's callback is never bound.
        if (downloadId < 0) {
            return;
        }
        downloadIds.put(request.getAdId(), downloadId);
        bind(request.getAdId(), request.getLogExtra(), listener, key);
    }
}
