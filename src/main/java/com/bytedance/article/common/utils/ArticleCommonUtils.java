/*
 * Maps a network error code to the string resource shown as the error tip; no connection, a
 * timeout and a generic network error each get their own message, and every other code falls back
 * to a default one.
 */
package com.bytedance.article.common.utils;

import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;

/**
 * Helpers shared by the article lists.
 */
public final class ArticleCommonUtils {
    private ArticleCommonUtils() {
    }

    /** The message for a failed query's error code, as NetworkUtils2 gives it for a failure. */
    public static int getErrorTip(int errorCode) {
        switch (errorCode) {
            case NetworkUtils2.ERROR_NO_CONNECTION:
                return R.string.z3;
            case NetworkUtils2.ERROR_NETWORK_TIMEOUT:
                return R.string.z2;
            case NetworkUtils2.ERROR_NETWORK_ERROR:
                return R.string.z1;
            default:
                return R.string.z6;
        }
    }
}
