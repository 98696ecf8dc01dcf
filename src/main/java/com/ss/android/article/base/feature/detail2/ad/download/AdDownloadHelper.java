/*
 * The expected order is bind while the ad view is shown, unbind when it leaves, and release when
 * done. bind looks up an existing download by the ad's URL, shows that state at once and, for a
 * known id, registers this object. From then on, onDownloadStatusChanged forwards every update to
 * whichever layout is bound at that moment. unbind stops the updates and drops the layout, and
 * release also forgets the download id.
 */
package com.ss.android.article.base.feature.detail2.ad.download;

import android.content.Context;

import com.ss.android.article.base.feature.detail2.ad.view.IDetailAdLayout;
import com.ss.android.article.base.feature.model.AppAd;
import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.DownloadHelper;
import com.ss.android.downloadlib.m;

/**
 * Connects an app ad of the detail page to the download of its app: while the ad is on screen it
 * is told every change of that download.
 */
public class AdDownloadHelper implements DownloadStatusListener {

    private final AppAd ad;
    private final DownloadHelper downloadHelper;
    /**
     * Null while unbound; status updates that arrive then are dropped.
     */
    private IDetailAdLayout layout;
    /**
     * Set only when bind finds a download with a non-negative id; unbind unregisters only when it
     * is set.
     */
    private Long downloadId;

    public AdDownloadHelper(Context context, AppAd ad) {
        this.ad = ad;
        this.downloadHelper = m.a(context).getDownloadHelper();
    }

    /**
     * Shows the current state of the app's download on the layout and follows it from now on.
     */
    public void bind(IDetailAdLayout layout) {
        this.layout = layout;
        DownloadModel info = ad != null ? downloadHelper.queryDownloadInfo(ad.mDownloadUrl) : null;
        // Called even when the ad or its download is missing, in which case the layout receives
        // null.
        layout.updateDownloadStatus(info);
        // A negative id is treated as no download, so nothing is registered.
        if (info != null && info.id >= 0) {
            downloadId = info.id;
            downloadHelper.bind(downloadId, this, null, 1, ad.mLogExtra);
        }
    }

    /**
     * The download button was tapped: a download of the app already there is acted on by its state
     * (opened when finished, restarted when failed), otherwise a new one starts.
     */
    public void onDownloadClick(Context context) {
        if (ad != null) {
            // A null ad makes the click do nothing.
            m.a(context).download(ad.mDownloadUrl, null, null);
        }
    }

    public void unbind() {
        if (downloadId != null) {
            downloadHelper.unbind(downloadId, this);
        }
        layout = null;
    }

    public void release() {
        unbind();
        downloadId = null;
    }

    @Override
    public void onDownloadStatusChanged(DownloadModel model, int status, long currentBytes, long totalBytes) {
        // The field is read once into a local, so an unbind between the check and the call cannot
        // null it mid-call.
        IDetailAdLayout target = layout;
        if (target != null) {
            // The layout takes total bytes before current bytes, the reverse of the order this
            // callback receives them in.
            target.onDownloadProgress(model, status, totalBytes, currentBytes);
        }
    }
}
