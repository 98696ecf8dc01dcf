/*
 * Merges extra user details into the login info after a mobile login. LoginWithCodeCallback
 * requests them with the new user id and passes its own info object. On success, the follower,
 * following, verified, dealer and profile URL fields are copied in, and the info is handed to
 * SpipeData again as a message with what 1001.
 */
package com.ss.android.account.v2.login;

import android.os.Message;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.model.NewUserInfo;
import com.ss.android.account.v2.b.ResultCallback;

final class UserInfoCallback extends ResultCallback<NewUserInfo> {
    final UserInfoThread.UserInfo loginInfo;
    final BaseLoginPresenter presenter;

    UserInfoCallback(BaseLoginPresenter presenter, UserInfoThread.UserInfo loginInfo) {
        this.presenter = presenter;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void onSuccess(NewUserInfo userInfo) {
        if (userInfo != null) {
            loginInfo.fansNum = userInfo.fans_num;
            loginInfo.anonymousFansNum = userInfo.anonymous_fans_num;
            loginInfo.followingNum = userInfo.following_num;
            loginInfo.isVerify = userInfo.is_verify;
            loginInfo.isDealer = userInfo.is_dealer;
            loginInfo.profileUrl = userInfo.profile_url;
        }
        // This second hand-off also happens when the result is null, carrying the info unchanged.
        SpipeData.getInstance().handleLoginResult(
                Message.obtain(presenter.getHandler(), 1001, loginInfo));
    }

    /**
     * Errors are ignored, so the info already saved by LoginWithCodeCallback stands as it was.
     */
    @Override
    public final void onError(int errorCode, String description, Object extra) {
    }
}
