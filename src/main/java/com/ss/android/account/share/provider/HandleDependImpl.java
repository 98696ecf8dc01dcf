/*
 * Thin entry point for account sharing: insert and query calls go to the head of the
 * ShareHandlerChain singleton, and the user-info check is delegated to the ShareHttpClient
 * singleton.
 */
package com.ss.android.account.share.provider;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.ss.android.account.share.http.ShareHttpClient;

/**
 * 处理数据依赖
 */
public class HandleDependImpl {
    /**
     * Returns nothing; the shown handlers report the outcome later through AccountShareRegistry.
     */
    public void insertOrUpdateData(String str, ContentValues contentValues, ContentResolver contentResolver, int type) {
        ShareHandlerChain.getInstance().insertOrUpdateData(str, contentValues, contentResolver, type);
    }

    public void queryData(String str, ContentResolver contentResolver, int type) {
        ShareHandlerChain.getInstance().queryData(str, contentResolver, type);
    }

    public boolean queryShareUserInfo(String key, String secret) {
        return ShareHttpClient.getInstance().requestUserInfo(key, secret);
    }
}
