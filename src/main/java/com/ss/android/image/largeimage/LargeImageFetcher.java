/*
 * fetch starts a Fresco disk-cache prefetch with no subscriber, then queues a FilePollTask on
 * RxJava's io scheduler, so the caller's thread never waits for the download. Results come back
 * through notifyFetched or onFetchFailed. Both forward to the callback and do nothing when it is
 * null.
 */
package com.ss.android.image.largeimage;

import android.net.Uri;

import com.ss.android.image.FrescoUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Brings an image into Fresco's disk cache and, once the file is there (FilePollTask polls for
 * it), hands the callback what shows it: a GifDrawable for a GIF, a FileRegionDecoder for any
 * other image. Failures and time-outs go to onFetchFailed.
 */
final class LargeImageFetcher {
    interface Callback {
        void onFetched(Uri uri, Object result);

        void onFetchFailed(Uri uri);
    }

    private final Callback callback;

    LargeImageFetcher(Callback callback) {
        this.callback = callback;
    }

    void fetch(Uri uri) {
        FrescoUtils.prefetchToDiskCache(uri, 0, 0, null);
        Schedulers.io().scheduleDirect(new FilePollTask(new FetchRequest(this, uri)));
    }

    void onFetchFailed(Uri uri) {
        if (callback != null) {
            callback.onFetchFailed(uri);
        }
    }

    /** The GIF at the path as a drawable, or null when it cannot be read. */
    static Object createGifSource(String path) {
        try {
            // Only an IOException gives null; any other exception thrown while reading reaches the
            // caller.
            return new GifDrawable(path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Static and taking the fetcher explicitly, so it can be called with just the fetcher a
     * FetchRequest holds.
     */
    static void notifyFetched(LargeImageFetcher fetcher, Uri uri, Object result) {
        if (fetcher.callback != null) {
            fetcher.callback.onFetched(uri, result);
        }
    }
}
