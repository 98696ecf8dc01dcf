/*
 * Handles the video and wenda account-share URIs: inserts and queries on those two URIs go to
 * TaskRunner.execute with a task and a callback from this package, and the task picks the actual
 * provider from channelId. It never calls getNext(), so lite, tt and local article URIs stop here
 * with no result reported, and a query for certain channelIds is answered with null before any URI
 * is examined.
 */
package com.ss.android.account.share.provider.video;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.provider.ShareProvider;
import com.ss.android.account.share.c.TaskRunner;

public class VideoShareProvider extends ShareProvider {
    private static final String className = "com.ss.android.account.share.provider.d.a";

    @Override
    public final void insertOrUpdateData(String uri, ContentValues cv, ContentResolver resolver, int channelId) {
        switch (uri) {
            case "content://com.ss.android.account.share.provider.video/account_share":
            case "content://com.ss.android.account.share.provider.wenda/account_share":
                // Both URIs share one InsertTask; which provider is written depends on channelId,
                // not on uri.
                TaskRunner.execute(new InsertTask(this, channelId, resolver, cv), new InsertCallback(this));
                return;
            case "content://com.ss.android.account.share.provider.lite/account_share":
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
            default:
                return;
        }
    }

    @Override
    public final void queryData(String uri, ContentResolver resolver, int channelId) {
        // these channels are answered with an empty result
        if (channelId != 35 && channelId != 13 && channelId != 32 && channelId != 1165) {
            // For the remaining channels the video or wenda URI starts a query, and any other URI
            // returns without reporting; for example channelId 35 with the video URI skips this
            // switch and is answered with null.
            switch (uri) {
                case "content://com.ss.android.account.share.provider.video/account_share":
                case "content://com.ss.android.account.share.provider.wenda/account_share":
                    try {
                        TaskRunner.execute(new QueryTask(this, channelId, resolver), new QueryCallback(this, channelId));
                        return;
                    } catch (Exception ignore) {
                        ThrowableExtension.printStackTrace(ignore);
                        AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
                        return;
                    }
                case "content://com.ss.android.account.share.provider.lite/account_share":
                case "content://com.ss.android.account.share.provider.tt/account_share":
                case "content://com.ss.android.article.local.share.provider.tt/account_share":
                default:
                    return;
            }
        }
        // Reached only for the four listed channelIds, since every branch of the switch returns.
        AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
    }
}
