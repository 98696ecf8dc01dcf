/*
 * Routes media maker content queries and inserts to the given context's ContentResolver, passing
 * every argument through unchanged.
 */
package com.ss.android.auto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.ss.android.module.exposed.mediamaker.ContentProxyHolder;

final class MediaMakerResolver implements ContentProxyHolder.ContentProxy {
  final AutoApplication owner;

  MediaMakerResolver(AutoApplication application) {
    owner = application;
  }

  @Override
  public final Cursor query2(Context context, Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
    // Returns the cursor, or null, exactly as ContentResolver.query does; the caller owns the
    // cursor and must close it.
    return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
  }

  @Override
  public final Uri insert2(Context context, Uri uri, ContentValues values) {
    // Returns the Uri of the new row as produced by ContentResolver.insert.
    return context.getContentResolver().insert(uri, values);
  }
}
