/*
 * Callback reporting the result of a share-model query and of an insert or update.
 */
package com.ss.android.account.share;

import com.ss.android.account.share.model.AccountShareModel;

public interface ShareModelListener {
    void queryDataResult(AccountShareModel shareModel);

    void insertOrUpdateResult(boolean result);
}
