/*
 * Reports a video query result: a cursor with rows goes through VideoShareProvider.queryAccount
 * with the channel type, and anything else, including the Integer 0 from QueryTask or an empty
 * cursor, is reported as null.
 */
package com.ss.android.account.share.provider.video;

import android.database.Cursor;

import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.c.ResultCallback;

final class QueryCallback implements ResultCallback {
    /**
     * type is the channelId that queryAccount receives.
     */
    final int type;
    final VideoShareProvider owner;

    QueryCallback(VideoShareProvider owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onResult(Object result) {
        if (!(result instanceof Cursor) || ((Cursor) result).getCount() <= 0) {
            AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
        } else {
            AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(VideoShareProvider.queryAccount((Cursor) result, this.type));
        }
    }
}
