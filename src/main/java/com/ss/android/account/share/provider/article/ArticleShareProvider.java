/*
 * Routes account-share inserts and queries by content URI: only the local article URI is handled
 * here, by handing a task and a callback from this package to TaskRunner.execute, and every other
 * known URI is passed to the provider returned by getNext(). An insert on the tt or lite URI
 * reaches the next provider twice, first as the lite URI and then, by falling through, as the
 * video URI. An unrecognised URI returns without reporting any result, for both inserts and
 * queries.
 */
package com.ss.android.account.share.provider.article;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.provider.ShareProvider;
import com.ss.android.account.share.provider.lite.ShareProviderLegacy;
import com.ss.android.account.share.c.TaskRunner;

public final class ArticleShareProvider extends ShareProvider {
    private static final String className = ShareProviderLegacy.class.getName();

    @Override
    public final void insertOrUpdateData(String uri, ContentValues cv, ContentResolver resolver, int channelId) {
        Uri shareUri;
        switch (uri) {
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
                shareUri = Uri.parse(uri);
                // InsertTask gets the parsed URI, and channelId travels with it as its type so the
                // lite fallback keeps the same channel; InsertCallback turns the task's return
                // value into insertOrUpdateResult.
                TaskRunner.execute(new InsertTask(this, resolver, shareUri, cv, channelId), new InsertCallback(this));
                return;
            case "content://com.ss.android.account.share.provider.tt/account_share":
            case "content://com.ss.android.account.share.provider.lite/account_share":
                // With no next provider nothing is written for these URIs and no result is
                // reported; the fall-through then meets the same null check and returns.
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.lite/account_share", cv, resolver, channelId);
                }
                // falls through: the video provider is written as well
            case "content://com.ss.android.account.share.provider.video/account_share":
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.video/account_share", cv, resolver, channelId);
                    return;
                }
                return;
            // The wenda URI is forwarded once, unchanged, with the caller's channelId.
            case "content://com.ss.android.account.share.provider.wenda/account_share":
                if (getNext() != null) {
                    getNext().insertOrUpdateData("content://com.ss.android.account.share.provider.wenda/account_share", cv, resolver, channelId);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void queryData(String uri, ContentResolver resolver, int channelId) {
        Uri shareUri;
        // i stays -1 for an unrecognised URI, which the second switch ignores; for example the
        // video URI maps to 3 and is forwarded unchanged to the next provider.
        int i = -1;
        switch (uri) {
            case "content://com.ss.android.article.local.share.provider.tt/account_share":
                i = 0;
                break;
            case "content://com.ss.android.account.share.provider.tt/account_share":
                i = 1;
                break;
            case "content://com.ss.android.account.share.provider.video/account_share":
                i = 3;
                break;
            case "content://com.ss.android.account.share.provider.lite/account_share":
                i = 2;
                break;
            case "content://com.ss.android.account.share.provider.wenda/account_share":
                i = 4;
                break;
            default:
                break;
        }
        // only the local article provider is queried here; the others go to the next provider
        switch (i) {
            case 0:
                shareUri = Uri.parse(uri);
                // This catch covers only exceptions thrown while scheduling; they are reported as
                // a null query result, so the listener still receives an answer.
                try {
                    TaskRunner.execute(new QueryTask(this, resolver, shareUri), new QueryCallback(this, channelId, resolver));
                    return;
                } catch (Exception ignore) {
                    ThrowableExtension.printStackTrace(ignore);
                    AccountShareRegistry.getInstance(ShareModelListener.class).queryDataResult(null);
                    return;
                }
            case 1:
            case 2:
            case 3:
            case 4:
                if (getNext() != null) {
                    getNext().queryData(uri, resolver, channelId);
                }
                return;
            default:
                return;
        }
    }
}
