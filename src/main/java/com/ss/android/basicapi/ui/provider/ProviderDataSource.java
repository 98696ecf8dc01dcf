/*
 * Implements Database on top of the ContentResolver with string uris. Every operation resolves its
 * uri through resolveUri, then catches any Throwable and turns it into a sentinel result: null,
 * false or -1. On API 16 to 18, resolveUri also caches one ContentProviderClient per authority in
 * a static map shared by all instances.
 */
package com.ss.android.basicapi.ui.provider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.Database;

import java.util.HashMap;

public final class ProviderDataSource implements Database {


    private Context context;
    /**
     * A static lock, so every instance synchronizes on the same object when it touches the static
     * client cache.
     */
    private final static Object lock = new Object();
    /**
     * Created on first use and keyed by uri authority.
     */
    private static HashMap<String, ContentProviderClient> clientCache;


    public ProviderDataSource(Context context) {
        this.context = context;
    }
    
   private Uri resolveUri(String uri) {
       // An empty or null string resolves to null; the calling operation then usually fails inside
       // its try and returns its sentinel.
       if (TextUtils.isEmpty(uri)) {
           return null;
       }

       Uri u = Uri.parse(uri);

       // On API 16-18 a provider client is acquired once per authority and kept
       Context context = this.context;
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
           if (null != u) {
               final String key = u.getAuthority();
               if (!TextUtils.isEmpty(key)) {
                   // The check and the put run under one lock, so two threads cannot both acquire
                   // a client for the same authority.
                   synchronized (lock) {
                       if (null == clientCache) {
                           clientCache = new HashMap<String, ContentProviderClient>();
                       }
                       if (null == clientCache.get(key)) {
                           final ContentResolver cr = context.getContentResolver();
                           final ContentProviderClient client = cr.acquireContentProviderClient(u);
                           // When no client is returned, nothing is cached and the next call for
                           // that authority tries again.
                           if (null != client) {
                               clientCache.put(key, client);
                           }
                       }
                   }
               }
           }
       }

       return u;

   }
   

    @Override
    public final Cursor query(String uri) {
        try {
            final ContentResolver cr = context.getContentResolver();
            // Any failure, including one caused by a null uri, returns null instead of a cursor.
            return cr.query(resolveUri(uri), null, null, null, null);
        } catch (Throwable ignore) {
            return null;
        }
    }
    

    @Override
    public final boolean update(String uri, ContentValues values) {
        // Updates the row with the values' _id. False when no row matched (or the provider
        // failed), so the caller inserts instead.
        try {
            final ContentResolver cr = context.getContentResolver();
            return cr.update(resolveUri(uri), values, "_id = ?", new String[]{values.getAsString("_id")}) > 0;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public final int delete(String uri, String selection, String[] selectionArgs) {
        try {
            final ContentResolver cr = context.getContentResolver();
            // A failure returns -1, which callers can tell apart from a valid count of 0 deleted
            // rows.
            return cr.delete(resolveUri(uri), selection, selectionArgs);
        } catch (Throwable ignore) {
            return -1;
        }
    }

    @Override
    public final int insert(String uri, ContentValues values) {
        // The number of rows inserted: 1, or 0 when the provider returned no uri; -1 on failure.
        try {
            final ContentResolver cr = context.getContentResolver();
            return null != cr.insert(resolveUri(uri), values) ? 1 : 0;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }


}
