/*
 * Passes download callbacks on to two listeners: an event listener held strongly and a UI listener
 * held only through a weak reference. Each progress change and download id goes first to the event
 * listener, then to the UI listener if it has not been collected. The last download id is kept, so
 * a UI listener attached later through setUIUpdateListener is handed it at once.
 */
package com.ss.android.article.base.feature.model;

import com.ss.android.download.api.callback.status.DownloadInfoListener;
import com.ss.android.download.api.model.DownloadModel;

import java.lang.ref.WeakReference;

public class AppDownloadListener implements DownloadInfoListener {
    private DownloadInfoListener mEventListener;
    /**
     * volatile, so a reference replaced on one thread is seen by callbacks running on another.
     */
    private volatile WeakReference<DownloadInfoListener> mUiUpdateListener;
    private long mDownloadId;
    private long mAdId;

    public AppDownloadListener(DownloadInfoListener eventListener, DownloadInfoListener uiUpdateListener) {
        // The ad id defaults to 0 when none is given.
        this(eventListener, uiUpdateListener, 0);
    }

    public AppDownloadListener(DownloadInfoListener eventListener, DownloadInfoListener uiUpdateListener, long adId) {
        mEventListener = eventListener;
        mUiUpdateListener = new WeakReference<>(uiUpdateListener);
        mAdId = adId;
    }

    @Override
    public void downloadInfoChange(DownloadModel info, int status, long currentBytes, long totalBytes, long speed) {
        if (mEventListener != null) {
            mEventListener.downloadInfoChange(info, status, currentBytes, totalBytes, speed);
        }
        DownloadInfoListener uiListener = getUIUpdateListener();
        if (uiListener != null) {
            uiListener.downloadInfoChange(info, status, currentBytes, totalBytes, speed);
        }
    }

    @Override
    public void setDownloadId(long id) {
        if (mEventListener != null) {
            mEventListener.setDownloadId(id);
        }
        DownloadInfoListener uiListener = getUIUpdateListener();
        if (uiListener != null) {
            uiListener.setDownloadId(id);
        }
        // Stored after forwarding so setUIUpdateListener can replay it to a newly attached UI
        // listener.
        mDownloadId = id;
    }

    public void setAdId(long id) {
        mAdId = id;
    }

    public long getAdId() {
        return mAdId;
    }

    public void setUIUpdateListener(DownloadInfoListener uiUpdateListener) {
        mUiUpdateListener = new WeakReference<>(uiUpdateListener);
        // uiUpdateListener must be non-null here; it receives the last id seen, or 0 if no id has
        // arrived yet.
        uiUpdateListener.setDownloadId(mDownloadId);
    }

    public DownloadInfoListener getUIUpdateListener() {
        if (mUiUpdateListener != null) {
            // Null once the UI listener has been garbage-collected, in which case callbacks reach
            // only the event listener.
            return mUiUpdateListener.get();
        }
        return null;
    }

}
