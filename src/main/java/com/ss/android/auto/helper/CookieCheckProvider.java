/*
 * Answers a cookie check through the content provider delete call; every other operation does
 * nothing and returns null or 0.
 */
package com.ss.android.auto.helper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CookieCheckProvider extends ContentProvider {
    public static String LOG_TAG = "CookieCheck";

    @Override
    public boolean onCreate() {
        // No setup is needed, so creation always reports success.
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        try{
            // The uri, selection and arguments are ignored. If CookieManager reports no cookies,
            // the WebView Cookies database is deleted and 1 is returned even when that deletion
            // fails. Existing cookies give 0 and any throwable gives -1, so a caller comparing
            // with 1 sees only the no-cookies case.
            if (!CookieManager.getInstance().hasCookies()) {
                new CookieCleaner(getContext()).deleteWebViewCookies();
                return 1;
            }
            return 0;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
