package com.ss.android.article.base.feature.app.cache;

import android.content.Context;

import com.ss.android.db.DbHelper;

/**
 * The constructor is package-private, so only subclasses in this package can extend this class.
 */
public abstract class BaseDbHelper extends DbHelper {
    BaseDbHelper(final Context context) {
        super(context);
    }

    /**
     * Shrinks the cached tables; a subclass trims its own tables only when this reports true.
     */
    protected boolean cleanOldData() {
        return ensureOpen();
    }
}
