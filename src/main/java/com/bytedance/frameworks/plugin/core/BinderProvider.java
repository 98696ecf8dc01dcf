/*
 * Hands a binder across processes through a ContentProvider call. A client calls fetchBinder with
 * the provider Uri, and call answers the query_binder method with a Bundle holding a BinderParcel
 * built from the subclass's createBinder. The client then unwraps the IBinder. Query, insert,
 * update, delete and getType do nothing and return null or zero.
 */
package com.bytedance.frameworks.plugin.core;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

public abstract class BinderProvider extends ContentProvider {

    private static final String METHOD_QUERY_BINDER = "query_binder";

    /**
     * Returns null when the provider gives back no Bundle or the Bundle has no binder entry. The
     * class loader is set first so the Bundle can find BinderParcel while unmarshalling.
     */
    public static IBinder fetchBinder(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();

        Bundle extras = contentResolver.call(uri, METHOD_QUERY_BINDER, null, null);
        if (extras != null) {
            extras.setClassLoader(BinderProvider.class.getClassLoader());
            BinderParcel parcel = extras.getParcelable("binder");
            if (parcel != null) {
                return parcel.getBinder();
            }
        }
        return null;
    }

    protected abstract IBinder createBinder();

    @Override
    public boolean onCreate() {
        // do nothing
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // do nothing
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_QUERY_BINDER.equals(method)) {
            // createBinder runs again on every query_binder call, and any other method name yields
            // null.
            IBinder binder = createBinder();
            Bundle bundle = new Bundle();
            bundle.putParcelable("binder", new BinderParcel(binder));
            return bundle;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // do nothing
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // do nothing
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // do nothing
        return 0;
    }
}
