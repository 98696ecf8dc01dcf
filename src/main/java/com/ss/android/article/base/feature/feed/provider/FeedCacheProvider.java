/*
 * Picks the SQLite helper per request by looking up a table with the URI's full string, then
 * building that helper from the provider's context.
 */
package com.ss.android.article.base.feature.feed.provider;

import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ss.android.basicapi.ui.provider.BaseContentProvider;

public class FeedCacheProvider extends BaseContentProvider {
    @Override
    protected final SQLiteOpenHelper getDatabaseHelper(Uri uri) {
        return FeedDataRefresher.getTable(uri.toString()).getHelper(getContext());
    }
}
