/*
 * Contract the presenter uses to drive the account edit screen: the user type decides save-button
 * visibility, and each update call sets a row's value, its enterprise flag and whether it can be
 * tapped.
 */
package com.ss.android.mine.account.view;

import android.net.Uri;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.account.internal.AvatarUploader;

public interface AccountEditView extends MvpView {
    void initUserType(int userType);

    void updateUserAvatar(boolean isEnterprise, Uri uri, boolean clickEnable);

    void updateUserName(boolean isEnterprise, String userName, boolean clickEnable);

    void updateUserDesc(boolean isEnterprise, String userDesc, boolean clickEnable);

    void enableSaveBtn(boolean enable);

    AvatarUploader getAccountHelper();
}
