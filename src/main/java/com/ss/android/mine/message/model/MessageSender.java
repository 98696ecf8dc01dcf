/*
 * Sender of a message, holding a user id, name, nickname, URL, role images and an account JSON
 * string. getAccountInfo turns these into a UserAuthState on its first call and caches it, reading
 * auth_type from the JSON through parseAuthType.
 */
package com.ss.android.mine.message.model;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.account.UserAuthState;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageSender {
    private long userId;
    private String name;
    private String url;
    private List<RoleInfoImage> images;
    private UserAuthState accountInfo;
    private String authJson;
    private String nickname;

    public MessageSender(long userId, String name, String nickname, String url, String accountJson, List<RoleInfoImage> images) {
        this.userId = userId;
        this.name = name;
        this.nickname = nickname;
        this.url = url;
        this.images = images;
        this.authJson = accountJson;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    public final List<RoleInfoImage> getImages() {
        return images;
    }

    public final UserAuthState getAccountInfo() {
        if (accountInfo == null) {
            accountInfo = new UserAuthState();
            accountInfo.setAvatarUrl(nickname);
            // The verified label is shown only when auth_type is non-empty; the JSON is parsed a
            // second time to get the label.
            if (!StringUtils.isEmpty(parseAuthType())) {
                accountInfo.setLabelJson(parseAuthType());
                accountInfo.setVerifiedVisible(true);
            } else {
                accountInfo.setVerifiedVisible(false);
            }
        }
        return accountInfo;
    }

    private String parseAuthType() {
        // Returns an empty string for a null or empty string, for malformed JSON and for a missing
        // key; for example, {"name":"x"} yields an empty string.
        if (!TextUtils.isEmpty(authJson)) {
            try {
                JSONObject accountJsonObj = new JSONObject(authJson);
                return accountJsonObj.optString("auth_type", "");
            } catch (JSONException ignore) {
            }
        }
        return "";
    }

}
