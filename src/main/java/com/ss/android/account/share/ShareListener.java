/*
 * Callback for the outcome of a shared user-info lookup: loaded data or an error.
 */
package com.ss.android.account.share;

import com.ss.android.account.share.model.UserInfoModel;

public interface ShareListener {
    void onUserInfoLoaded(UserInfoModel userInfoModel);

    void onError();
}
