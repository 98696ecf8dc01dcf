/*
 * Downloads a URL into a local file in append mode, retrying with HTTP Range requests so a broken
 * transfer resumes after the bytes already written. It reports the start and the running progress
 * to UpdateHelper, keeping progress in its downloadInfo under a lock. The volatile cancelled flag
 * is checked between steps so the loop can stop early. The result is whether the whole body
 * arrived, and the last exception is returned through the caller's array.
 */
package com.ss.android.update;

import android.content.Context;
import android.util.Log;

import com.ss.android.common.util.NetworkUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateDownloader {

    /**
     * Volatile so a write from another thread is seen by the running loop without locking.
     */
    volatile boolean cancelled;
    final Context context;
    final UpdateHelper updateHelper;


    /**
     * Returns true only when the stream ended and either the length was unknown or it matched the
     * bytes received. outException must hold at least one slot; slot 0 gets the last exception
     * seen.
     */
    final boolean downloadFile(String downloadurl, String path, boolean flag, Exception[] outException) {
        Exception downloadException = null;
        boolean downloadFinished = false;
        HttpURLConnection urlConn = null;
        FileOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[4096];
            File downloadFile = new File(path);
            // Opened in append mode, so any bytes already in the file stay in front of the new
            // ones; readIndex counts only bytes written during this call.
            outputStream = new FileOutputStream(downloadFile, true);
            int readIndex = 0;
            int totalLength = 0;
            // At most four connection attempts, counted when a request is made, not when it
            // succeeds.
            int retryCount = 0;
            retry:
            while (retryCount < 4) {
                urlConn = (HttpURLConnection) new URL(downloadurl).openConnection();
                urlConn.setInstanceFollowRedirects(true);
                urlConn.setConnectTimeout(6000);
                urlConn.setReadTimeout(6000);
                if (cancelled) {
                    break;
                }
                retryCount++;
                // resume after the bytes already received
                if (readIndex > 0) {
                    urlConn.addRequestProperty("Range", "bytes=" + readIndex + "-");
                }
                int responseCode;
                try {
                    responseCode = urlConn.getResponseCode();
                } catch (IOException exception) {
                    downloadException = exception;
                    // An I/O failure retries only while the network is up; with no network the
                    // loop stops at once.
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        break;
                    }
                    urlConn.disconnect();
                    continue;
                } catch (Exception exception) {
                    downloadException = exception;
                    break;
                }
                if (cancelled) {
                    break;
                }
                // A fresh request must answer 200 and a resumed one 206; any other code ends the
                // download.
                if (readIndex == 0 && responseCode != 200 || readIndex > 0 && responseCode != 206) {
                    Log.w("UpdateDownloader", "download failed with code " + responseCode);
                    break;
                }
                // Length is worked out only while nothing has been received. Any Transfer-Encoding
                // header sets the length to -1; otherwise Content-Length is parsed, and a
                // malformed value throws into the outer handler, which returns false.
                if (readIndex == 0) {
                    String transferEncoding = urlConn.getHeaderField("Transfer-Encoding");
                    String contentLengthStr = null;
                    if (transferEncoding == null) {
                        contentLengthStr = urlConn.getHeaderField("Content-Length");
                        if (contentLengthStr != null) {
                            totalLength = Integer.parseInt(contentLengthStr);
                        }
                    } else {
                        totalLength = -1;
                    }
                    // Gives up when there is no Content-Length and the encoding is not chunked,
                    // including the case of some other Transfer-Encoding value.
                    if (contentLengthStr == null
                            && (transferEncoding == null || !transferEncoding.equalsIgnoreCase("chunked"))) {
                        Log.w("UpdateDownloader", "can not know content length, give up");
                        break;
                    }
                    // Sent each time a response arrives before any byte has been read, so a retry
                    // after an early failure sends it again.
                    updateHelper.onDownloadStart(totalLength, "", flag);
                }
                InputStream inputStream;
                try {
                    inputStream = urlConn.getInputStream();
                } catch (IOException exception) {
                    downloadException = exception;
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        break;
                    }
                    Log.d("UpdateDownloader", "IOException when getting enttity for " + downloadurl + ": " + downloadException);
                    urlConn.disconnect();
                    continue;
                }
                while (true) {
                    int readLen;
                    try {
                        readLen = inputStream.read(buffer);
                    } catch (IOException exception1) {
                        Log.d("UpdateDownloader", "read failed");
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                        }
                        urlConn.disconnect();
                        downloadException = exception1;
                        // A read failure drops this connection and starts the next attempt, which
                        // resumes from readIndex.
                        continue retry;
                    }
                    if (readLen == -1) {
                        // At end of stream a known positive length must equal the bytes received;
                        // a length of -1 or 0 is accepted as complete.
                        if (totalLength > 0 && totalLength != readIndex) {
                            Log.w("UpdateDownloader", "content length mismatch");
                            downloadFinished = false;
                        } else {
                            downloadFinished = true;
                        }
                        urlConn.disconnect();
                        break retry;
                    }
                    readIndex += readLen;
                    try {
                        outputStream.write(buffer, 0, readLen);
                    } catch (Exception exception) {
                        downloadException = exception;
                        Log.w("UpdateDownloader", "can not write data: " + downloadException);
                        urlConn.disconnect();
                        break retry;
                    }
                    // Cap of 50 MiB, 52428800 bytes; the long cast keeps the product from
                    // overflowing int.
                    if (readIndex > (long) 50 * 1024 * 1024) {
                        Log.w("UpdateDownloader", "exceed max_apk_size: " + readIndex);
                        urlConn.disconnect();
                        break retry;
                    }
                    if (cancelled) {
                        urlConn.disconnect();
                        break retry;
                    }
                    // Progress is published under the downloadInfo lock so readers never see a
                    // size from one read and a total from another.
                    synchronized (updateHelper.downloadInfo) {
                        updateHelper.downloadInfo.downloadedSize = readIndex;
                        updateHelper.downloadInfo.totalSize = totalLength;
                    }
                }
            }
            // Reached when the transfer ends, fails, is cancelled or runs out of attempts; any
            // result but a complete download deletes the file.
            outputStream.close();
            if (!downloadFinished) {
                outputStream = null;
                downloadFile.delete();
            }
        } catch (Exception exception) {
            Log.w("UpdateDownloader", "download exception: " + exception);
            outException[0] = exception;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
            if (urlConn != null) {
                try {
                    urlConn.disconnect();
                } catch (Exception e) {
                }
            }
            return false;
        } catch (Error error) {
            if (downloadException != null) {
                outException[0] = downloadException;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
            if (urlConn != null) {
                try {
                    urlConn.disconnect();
                } catch (Exception e) {
                }
            }
            throw error;
        }
        // Failures that were retried and later overcome still leave their exception here, even
        // when the method returns true.
        if (downloadException != null) {
            outException[0] = downloadException;
        }
        if (urlConn != null) {
            try {
                urlConn.disconnect();
            } catch (Exception e2) { }
        }
        return downloadFinished;
    }

    public UpdateDownloader(UpdateHelper updatehelper, Context c) {
        updateHelper = updatehelper;
        context = c;
        cancelled = false;
    }
}
