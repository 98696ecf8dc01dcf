/*
 * Handles the lite account-share provider: inserts and queries on the lite URI run as TaskRunner
 * tasks whose callbacks report via AccountShareRegistry. Other known URIs are passed to the next
 * handler. Within ShareHandlerChain its next is the video handler, so forwarded inserts use the
 * video or wenda URI.
 */
package com.ss.android.account.share.provider.lite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.provider.ShareProvider;
import com.ss.android.account.share.c.TaskRunner;

/**
 * lite版本
 *
 */
public class ShareProviderLegacy extends ShareProvider {

    private static final String TAG = "com.ss.android.account.share.provider.a.a";

    @Override
    public final void insertOrUpdateData(String uriStr, ContentValues contentValues, final ContentResolver resolver, final int type) {
        // A null uriStr throws NullPointerException in this switch; an unlisted URI does nothing
        // and reports no result.
        switch (uriStr) {
            case "content://com.ss.android.account.share.provider.lite/account_share": {

                final Uri uri = Uri.parse(uriStr);
                TaskRunner.execute(new InsertTask(this, resolver, uri, contentValues, type), new InsertCallback(this));
            }
                break;
            // The video, local tt and tt URIs are all rewritten to the video URI before
            // forwarding.
            case "content://com.ss.android.account.share.provider.video/account_share":
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.tt/account_share": {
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
        // Types 35 and 13 report null at once, with no query and no forwarding down the chain.
        if (type == 35 || type == 13) {
            AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
            return;
        }
        // Only the lite URI is queried; any other URI returns without reporting a result.
        switch (uriStr) {
            case "content://com.ss.android.account.share.provider.lite/account_share": {

                final Uri uri = Uri.parse(uriStr);
                try {
                    TaskRunner.execute(new QueryTask(this, resolver, uri), new QueryCallback(this, type, resolver));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
                }
            }
        }
    }
}
