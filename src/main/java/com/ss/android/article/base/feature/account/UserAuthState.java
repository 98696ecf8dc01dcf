/*
 * Observable view state for one user row: each field is an ObservableField, and the setters write
 * straight into those fields. UserAuthView.bindAuthInfo and UserInfo.fromJson fill an instance.
 * UserAuthView.bindData hooks it to binders that read the name, avatar and badge fields, and those
 * binders treat a null value as "leave the view unchanged".
 */
package com.ss.android.article.base.feature.account;

import com.bytedance.common.databinding.ObservableField;

public final class UserAuthState {
    public ObservableField<String>  userName     = new ObservableField<>();
    public ObservableField<String>  avatarUrl    = new ObservableField<>();
    /**
     * Holds the auth type key looked up in UserAuthConfig, not JSON text. UserInfo.fromJson stores
     * auth_type here, and VerifiedIconBinder passes it to bindLabel.
     */
    public ObservableField<String>  labelJson    = new ObservableField<>();
    /**
     * Picks which icon entry bindLabel reads from the type config: 1 selects avatar_icon and 2
     * selects label_icon.
     */
    public ObservableField<Integer> labelType    = new ObservableField<>();
    public ObservableField<String>  authInfo     = new ObservableField<>();
    public ObservableField<String>  authType     = new ObservableField<>();
    public ObservableField<String>  text         = new ObservableField<>();
    public ObservableField<Long>    userId       = new ObservableField<>();
    public ObservableField<String>  followed     = new ObservableField<>();
    public ObservableField<String>  following    = new ObservableField<>();
    public ObservableField<String>  owner        = new ObservableField<>();

    public ObservableField<Boolean> avatarVisible = new ObservableField<>();
    /**
     * Read by VerifiedIconBinder to show the verified badge (VISIBLE) or hide it (GONE).
     */
    public ObservableField<Boolean> verifiedVisible  = new ObservableField<>();
    public ObservableField<Boolean> nameVisible   = new ObservableField<>();
    public ObservableField<Boolean> pgcAuthor = new ObservableField<>();
    public ObservableField<Boolean> followVisible = new ObservableField<>();
    //关系类的view
    public ObservableField<Boolean> relationVisible = new ObservableField<>();
    public ObservableField<Boolean> ownerVisible = new ObservableField<>();
    public ObservableField<Boolean> textVisible = new ObservableField<>();


    public ObservableField<Boolean> verifiedFlag = new ObservableField<>();
    public ObservableField<Boolean> followedFlag     = new ObservableField<>();
    public ObservableField<Boolean> followingFlag     = new ObservableField<>();

    public ObservableField<Boolean> ownerFlag     = new ObservableField<>();

    public ObservableField<Boolean> pgcFlag     = new ObservableField<>();

    public final void setVerifiedVisible(boolean visible) {
        this.verifiedVisible.set(visible);
    }

    public final void setAuthInfo(String authInfo) {
        this.authInfo.set(authInfo);
    }

    public final void setUserName(String userName) {
        this.userName.set(userName);
    }

    public final void setLabelJson(String labelJson) {
        this.labelJson.set(labelJson);
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl.set(avatarUrl);
    }

    public UserAuthState() {

    }
}
