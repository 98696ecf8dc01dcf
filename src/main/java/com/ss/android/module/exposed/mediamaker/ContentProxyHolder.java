/*
 * Keeps one process-wide ContentProxy. Some code installs it with setContentProxy and other code
 * fetches it with getContentProxy. The holder itself is created lazily on the first getInstance
 * call.
 */
package com.ss.android.module.exposed.mediamaker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

public final class ContentProxyHolder {

  public interface ContentProxy {
    Uri insert2(Context context, Uri uri, ContentValues values);

    Cursor query2(Context context, Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder);
  }

  private static ContentProxyHolder instance;
  /**
   * Stays null until setContentProxy runs, so callers of getContentProxy must handle null.
   */
  private ContentProxy contentProxy = null;

  public static ContentProxyHolder getInstance() {
    if (instance == null) {
      instance = new ContentProxyHolder();
    }
    return instance;
  }

  public final void setContentProxy(ContentProxy contentProxy) {
    this.contentProxy = contentProxy;
  }

  public final ContentProxy getContentProxy() {
    return this.contentProxy;
  }

  private ContentProxyHolder() {
  }

}
