/*
 * Pairs a fetcher with the uri it was asked for, so one queued task can carry both.
 */
package com.ss.android.image.largeimage;

import android.net.Uri;

/**
 * One image asked of a LargeImageFetcher: the fetcher to answer and the image's uri.
 */
final class FetchRequest {
    final LargeImageFetcher fetcher;
    final Uri uri;

    FetchRequest(LargeImageFetcher fetcher, Uri uri) {
        this.fetcher = fetcher;
        this.uri = uri;
    }
}
