/*
 * Sends downloaded files to the system media scanner and records each result in the downloads
 * table. requestScan queues a request keyed by path; it scans at once if the scanner is connected
 * and otherwise connects, and onMediaScannerConnected then scans every queued request. Completions
 * are reposted to a main-looper handler. There handleMsg removes the matching request and
 * asynchronously marks its download row scanned, storing the media uri. The scanner object is the
 * lock that guards pendingScans.
 */
package com.ss.android.downloadlib.core.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.downloadlib.utils.PermissionUtils;

import java.util.HashMap;

public final class MediaScanManager implements MediaScannerConnection.MediaScannerConnectionClient, WeakHandler.MessageCallback {
    final Context context;
    private final MediaScannerConnection scanner;
    /**
     * Bound to the main looper, so handleMsg and the update it starts run on the main thread
     * whichever thread reports completion.
     */
    protected final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Keyed by file path, so a second request for the same path replaces the first, and one
     * completion updates one download row.
     */
    private HashMap<String, ScanRequest> pendingScans = new HashMap<>();

    public MediaScanManager(Context context) {
        this.context = context;
        this.scanner = new MediaScannerConnection(context, this);
    }

    public final void requestScan(DownloadInfo downloadInfo) {
        if (Logger.debug()) {
            Log.v("SsDownloadManager", "requestScan() for " + downloadInfo.path);
        }

        // connect() returns before the connection exists; the request stays queued until
        // onMediaScannerConnected scans it.
        synchronized(this.scanner) {
            ScanRequest request = new ScanRequest(downloadInfo.downloadId, downloadInfo.path, downloadInfo.mimeType);
            this.pendingScans.put(request.path, request);
            if (this.scanner.isConnected()) {
                request.scan(this.scanner);
            } else {
                this.scanner.connect();
            }
        }
    }

    public final void disconnect() {
        this.scanner.disconnect();
    }

    @Override
    public final void onMediaScannerConnected() {
        synchronized(this.scanner) {
            // Submits every queued entry, including ones already sent, because entries leave the
            // map only when handleMsg processes their completion.
            for (ScanRequest req : this.pendingScans.values()) {
                if (this.scanner.isConnected()) {
                    req.scan(this.scanner);
                } else {
                    this.scanner.connect();
                }
            }
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A Bundle carries only strings here, so the Uri is flattened now and reparsed in
        // handleMsg.
        Message msg = this.handler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("path", path);
        // uri is null when the scan failed
        b.putString("uri", uri != null ? uri.toString() : null);
        msg.setData(b);
        this.handler.sendMessage(msg);
    }

    @Override
    public final void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle b = msg.getData();
        if (b == null) {
            return;
        }
        // Without external-storage write permission the result is dropped, and its request stays
        // in pendingScans.
        if (!PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }
        String path = b.getString("path");
        String uriString = b.getString("uri");
        // A failed scan (null uri) or an empty path is ignored, so its request is never removed.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            ScanRequest request;
            synchronized (this.scanner) {
                request = this.pendingScans.remove(path);
            }
            if (request == null) {
                Log.w("SsDownloadManager", "Missing request for path " + path);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("scanned", 1);
            if (uri != null) {
                values.put("mediaprovider_uri", uri.toString());
            }

            // The row uri is CONTENT_URI with the request's download id appended; for id 42 it
            // ends in /42. The update runs with token 0, and UriDeleteCallback receives its
            // result.
            Uri uri2 = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, request.downloadId);
            DownloadManagerProxy.getInstance(this.context).getAsyncHandler().startUpdate(0, new UriDeleteCallback(this, uri), uri2, values, null, null);
        }
    }

    /**
     * One queued scan: the download it belongs to, plus the path and mime type passed to scanFile.
     */
    private static final class ScanRequest {
        public final long downloadId;
        public final String path;
        public final String mimeType;
        public final long createdTime;

        public ScanRequest(long downloadId, String path, String mimeType) {
            this.downloadId = downloadId;
            this.path = path;
            this.mimeType = mimeType;
            this.createdTime = SystemClock.elapsedRealtime();
        }

        public final void scan(MediaScannerConnection scanner) {
            scanner.scanFile(this.path, this.mimeType);
        }
    }
}
