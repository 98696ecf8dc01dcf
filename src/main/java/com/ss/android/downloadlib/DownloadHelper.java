/*
 * Wraps the system DownloadManager. enqueue builds a request for a url, the query methods read
 * rows back into DownloadModel objects through read, and handleStatusClick opens or restarts a
 * download by its status. bind adds a listener per download id, registers one content observer on
 * first use and pushes the current state at once. Every later change to the download provider
 * makes notifyChange query each bound id again and pass the fresh model to all its listeners.
 */
package com.ss.android.downloadlib;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads through the system DownloadManager: starts downloads, reads their state, and tells
 * bound listeners of every change. Statuses are the DownloadManager ones: 1 pending, 2 running,
 * 4 paused, 8 finished, 16 failed.
 */
public class DownloadHelper {
    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Observer callbacks run on this handler, so changes coming from the provider reach listeners
     * on the main thread; the push made inside bind runs on the caller's thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The copy-on-write list lets notifyChange iterate while another thread binds or unbinds.
     */
    private final Map<Long, CopyOnWriteArrayList<DownloadStatusListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Holds only the extra given to bind, and it is dropped together with the last listener of
     * that id.
     */
    private final Map<Long, String> extras = new ConcurrentHashMap<>();
    private ContentObserver observer;

    DownloadHelper(Context context) {
        // The application context outlives any caller's activity, so holding it here keeps no
        // activity alive.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts a download into the public download folder; -1 when it cannot start.
     */
    public long enqueue(String url, String mimeType, Context context, String contentDisposition, Map<String, String> headers,
                        boolean samplingLog, boolean skipRefreshAd, boolean resume, String title, String description) {
        // A missing service and an empty url both give -1, the same value as a failed enqueue, so
        // callers need test only for a negative id.
        if (downloadManager == null || TextUtils.isEmpty(url)) {
            return -1L;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.addRequestHeader(header.getKey(), header.getValue());
                }
            }
            if (!TextUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            // The file name is guessed from the url, the Content-Disposition value and the mime
            // type, and the file is saved under that name in the shared Downloads folder.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle(TextUtils.isEmpty(title) ? fileName : title);
            if (!TextUtils.isEmpty(description)) {
                request.setDescription(description);
            }
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            return downloadManager.enqueue(request);
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Stops a download and deletes what it fetched.
     */
    public void remove(long id) {
        if (downloadManager != null && id >= 0) {
            downloadManager.remove(id);
        }
    }

    /**
     * The newest download of this url, or null.
     */
    public DownloadModel queryDownloadInfo(String url) {
        if (downloadManager == null || TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadModel result = null;
        Cursor cursor = null;
        try {
            // The query has no filter, so every visible row is scanned and matched against the url
            // in Java.
            cursor = downloadManager.query(new DownloadManager.Query());
            while (cursor != null && cursor.moveToNext()) {
                if (url.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    DownloadModel model = read(cursor);
                    // Among rows for the same url, the one with the largest id is kept; with
                    // matches 5 and 9 the result is 9.
                    if (result == null || model.id > result.id) {
                        result = model;
                    }
                }
            }
        } catch (Exception e) {
            // An error partway through the scan returns the best match found so far, which may be
            // null.
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The download with this id, or null.
     */
    public DownloadModel query(long id) {
        if (downloadManager == null || id < 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            return cursor != null && cursor.moveToFirst() ? read(cursor) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies the id, status, byte counts and local file path out of the cursor's current row; the
     * caller keeps the position and closes the cursor.
     */
    private static DownloadModel read(Cursor cursor) {
        DownloadModel model = new DownloadModel();
        model.id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        model.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        model.currentBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        model.totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        // A null local uri leaves fileName null; otherwise only the path part of the uri is kept.
        model.fileName = localUri != null ? Uri.parse(localUri).getPath() : null;
        return model;
    }

    /**
     * A finished download counts only while its file still exists.
     */
    public boolean checkDownloadInfo(DownloadModel model) {
        if (model == null) {
            return false;
        }
        // Every status but finished passes, failed included. A finished row passes only while its
        // file is on disk, so a deleted file returns false.
        if (model.status != DownloadManager.STATUS_SUCCESSFUL) {
            return true;
        }
        return model.fileName != null && new java.io.File(model.fileName).exists();
    }

    /**
     * Acts on a download by its state: a finished one is opened, a failed one started again.
     */
    public void handleStatusClick(Context context, int status, long id, String packageName) {
        DownloadModel model = query(id);
        if (model == null) {
            return;
        }
        // The branch follows the status argument, not the queried model; the query only proves the
        // id still exists.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            Uri uri = downloadManager.getUriForDownloadedFile(id);
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, downloadManager.getMimeTypeForDownloadedFile(id));
                // The new-task flag lets the application context start the activity, and the read
                // grant lets the viewer open the content uri.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    (context != null ? context : this.context).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // nothing opens this file type
                }
            }
        } else if (status == DownloadManager.STATUS_FAILED) {
            String url = null;
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor != null && cursor.moveToFirst()) {
                    url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Removing the failed row first means the retry gets a new id. Headers and mime type
            // are not carried over.
            if (url != null) {
                downloadManager.remove(id);
                enqueue(url, null, context, null, null, false, false, false, null, null);
            }
        }
    }

    /**
     * Binds a listener to a download; it is told the id, then every change. extra is kept for
     * getExtra.
     */
    public void bind(Long id, DownloadStatusListener listener, String extra, int from, String logExtra) {
        if (id == null || listener == null) {
            return;
        }
        // A first listener for an id creates that id's list, and a listener already present is not
        // added twice.
        CopyOnWriteArrayList<DownloadStatusListener> list = listeners.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(id, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        if (extra != null) {
            extras.put(id, extra);
        }
        listener.setTotalBytes(id);
        ensureObserver();
        // Pushes the current state right away to every listener of this id, not only to the new
        // one.
        notifyChange(id);
    }

    public void unbind(Long id, DownloadStatusListener listener) {
        if (id == null) {
            return;
        }
        CopyOnWriteArrayList<DownloadStatusListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
            // When the last listener leaves, the id is removed, so the observer stops querying it.
            if (list.isEmpty()) {
                listeners.remove(id);
                extras.remove(id);
            }
        }
    }

    public String getExtra(long id) {
        return extras.get(id);
    }

    private synchronized void ensureObserver() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // A single change can touch any row, so every bound id is queried again on each
                // notification.
                for (Long id : listeners.keySet()) {
                    notifyChange(id);
                }
            }
        };
        try {
            context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        } catch (Exception e) {
            observer = null;
        }
    }

    private void notifyChange(long id) {
        CopyOnWriteArrayList<DownloadStatusListener> list = listeners.get(id);
        DownloadModel model = query(id);
        // An unbound id, or a row that no longer exists, sends nothing.
        if (list == null || model == null) {
            return;
        }
        for (DownloadStatusListener listener : list) {
            listener.onDownloadStatusChanged(model, model.status, model.currentBytes, model.totalBytes);
        }
    }
}
