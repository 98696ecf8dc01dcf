/*
 * Resolves image locations: one getOutputPath turns a content uri, a file uri or a plain path into
 * a file path, and the other derives where a processed copy of an image is stored. A null or empty
 * input gives null in both.
 */
package com.ss.android.media.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.mediachooser.util.UriUtils;

import java.io.File;

/**
 * Paths of chosen images: where an image really is, and where its processed copy goes.
 */
public class ImagePathUtils {

    /**
     * The file path of an image given as a content uri, a file uri or a plain path.
     */
    public static String getOutputPath(String uri, Context context) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (uri.startsWith("content://")) {
            // Content uris are resolved through UriUtils, which needs the context.
            return UriUtils.getPath(context, Uri.parse(uri));
        }
        if (uri.startsWith("file://")) {
            return Uri.parse(uri).getPath();
        }
        return uri;
    }

    /**
     * The path in dir of the processed copy of the image, named after its source.
     */
    public static String getOutputPath(String uri, String dir) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(dir)) {
            return null;
        }
        // The name depends only on the uri's hash, so the same uri always maps to the same file,
        // and different uris with equal hashes share one. A negative hash prints as eight hex
        // digits, for example -1 gives img_ffffffff.jpg.
        return new File(dir, "img_" + Integer.toHexString(uri.hashCode()) + ".jpg").getPath();
    }

    /**
     * True when external storage can be written.
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
