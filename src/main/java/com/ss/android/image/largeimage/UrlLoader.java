/*
 * load follows one url at a time. It cancels the previous prefetch and shows an already cached
 * file at once; otherwise it subscribes to a Fresco disk-cache prefetch whose callbacks act only
 * while their url is still currentUrl. show reads the file's first bytes to choose between Fresco
 * display for GIFs and a FileRegionDecoder handed to the view for piecewise drawing.
 */
package com.ss.android.image.largeimage;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.largeimage.decoder.FileRegionDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets an image url into Fresco's disk cache and shows the cached file in the view piece by piece.
 * GIFs, and images that could not be cached, are shown through Fresco as usual.
 */
final class UrlLoader {
    private final LargeZoomImageView view;
    /**
     * The prefetch in flight for currentUrl, closed when another url is loaded.
     */
    private DataSource<Void> dataSource;
    /**
     * Compared in the callbacks, so a slow answer for an earlier url does not replace the current
     * image.
     */
    private String currentUrl;

    UrlLoader(LargeZoomImageView view) {
        this.view = view;
    }

    void load(final String url) {
        if (dataSource != null) {
            // Closing the old source cancels its prefetch before the new url is tracked.
            dataSource.close();
            dataSource = null;
        }
        currentUrl = url;
        if (TextUtils.isEmpty(url)) {
            // An empty or null url clears the view.
            view.setImageURI((Uri) null);
            return;
        }
        final Uri uri = Uri.parse(url);
        File cached = FrescoUtils.getCachedFile(uri);
        if (cached != null) {
            show(uri, cached);
            return;
        }
        dataSource = FrescoUtils.prefetchToDiskCache(uri, 0, 0, new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> source) {
                // Intermediate results are ignored; only the finished prefetch is acted on.
                if (!source.isFinished() || !url.equals(currentUrl)) {
                    return;
                }
                File file = FrescoUtils.getCachedFile(uri);
                if (file != null) {
                    show(uri, file);
                } else {
                    // The prefetch finished but no cached file was found, so Fresco shows the uri
                    // itself.
                    view.setImageURI(uri);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> source) {
                if (url.equals(currentUrl)) {
                    // A failed prefetch still lets Fresco try the uri.
                    view.setImageURI(uri);
                }
            }
        });
    }

    private void show(Uri uri, File file) {
        if (isGif(file)) {
            view.setImageURI(uri);
        } else {
            view.setImageFactory(new FileRegionDecoder(file.getPath()));
        }
    }

    private static boolean isGif(File file) {
        byte[] header = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            // GIF files start with "GIF8"; a file shorter than four bytes, or one that cannot be
            // read, counts as not a GIF.
            return in.read(header) == 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }
}
