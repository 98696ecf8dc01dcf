/*
 * Head handler of ShareHandlerChain for the tt provider: inserts and queries on its own URI run as
 * TaskRunner tasks whose callbacks report through AccountShareRegistry. For inserts, other known
 * share URIs are passed unchanged to the next handler, which in the chain is the article handler.
 * Queries on other URIs are not forwarded. When the tt provider is unknown or yields no rows, its
 * tasks and callbacks move the request on under the local tt URI.
 */
package com.ss.android.account.share.provider.tt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.provider.ShareProvider;
import com.ss.android.account.share.c.TaskRunner;

/**
 * tt版本
 *
 */
public class TtShareHandler extends ShareProvider {

    private static final String TAG = "com.ss.android.account.share.provider.b.a";

    @Override
    public final void insertOrUpdateData(String uriStr, ContentValues contentValues, final ContentResolver resolver, final int type) {
        // A null uriStr throws NullPointerException; an unlisted URI is dropped with no result
        // reported.
        switch (uriStr) {
            case "content://com.ss.android.account.share.provider.tt/account_share": {

                final Uri uri = Uri.parse(uriStr);
                TaskRunner.execute(new TtInsertTask(this, resolver, uri, contentValues, type), new TtInsertCallback(this));
            }
            break;
            // Local tt, lite, video and wenda URIs are forwarded as they are; with no next handler
            // they are dropped silently.
            case "content://com.ss.android.article.local.share.provider.tt/account_share": {
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.article.local.share.provider.tt/account_share", contentValues, resolver, type);
                }
            }
            break;
            case "content://com.ss.android.account.share.provider.lite/account_share": {
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.lite/account_share", contentValues, resolver, type);
                }
            }
            break;
            case "content://com.ss.android.account.share.provider.video/account_share": {
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.video/account_share", contentValues, resolver, type);
                }
            }
            break;
            case "content://com.ss.android.account.share.provider.wenda/account_share": {
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.wenda/account_share", contentValues, resolver, type);
                }
            }
            break;
        }
    }

    /**
     * 查询账号信息数据
     */
    @Override
    public final void queryData(String uriStr, final ContentResolver resolver, final int type) {
        // Only the tt URI starts a query; every other URI returns without reporting, so callers
        // entering through the chain get a result only with that URI.
        switch (uriStr) {
            case "content://com.ss.android.account.share.provider.tt/account_share": {

                final Uri uri = Uri.parse(uriStr);
                try {
                    TaskRunner.execute(new TtQueryTask(this, resolver, uri), new TtQueryCallback(this, type, resolver));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
                }
            }
        }
    }
}
