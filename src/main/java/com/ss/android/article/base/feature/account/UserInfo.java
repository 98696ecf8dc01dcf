/*
 * Mutable record of a user as it appears in a list item, read from and written to JSON. fromJson
 * copies the scalar fields and builds a fresh UserAuthState. It fills that state's auth info and
 * label key from the nested user_auth_info string, then copies the name and avatar URL into it.
 * toJson writes the scalar fields back but not the auth data or the state.
 */
package com.ss.android.article.base.feature.account;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    public String userName = "";
    public String profileImageUrl = "";
    public boolean verified;
    public long id;
    public long userId;
    public int pgcAuthor;
    public int userRelation;
    public boolean following;
    public boolean followed;
    public String text = "";
    public int owner;
    public String authInfo;
    public String authType;
    public UserAuthState userAuth;

    public UserInfo() {

    }

    public final void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong, optInt and optString fall back to 0 or an empty string for missing keys, so a
        // partial object overwrites every field instead of keeping old values.
        this.id = jsonObject.optLong("id");
        this.userId = jsonObject.optLong("user_id");
        this.userName = jsonObject.optString("user_name");
        this.profileImageUrl = jsonObject.optString("user_profile_image_url");
        this.verified = ApiRequest.optFlag(jsonObject, "user_verified", false);
        this.pgcAuthor = jsonObject.optInt("is_pgc_author");
        this.followed = ApiRequest.optFlag(jsonObject, "is_followed", false);
        this.following = ApiRequest.optFlag(jsonObject, "is_following", false);
        this.userRelation = jsonObject.optInt("user_relation");
        this.text = jsonObject.optString("text");
        this.owner = jsonObject.optInt("is_ownner");
        userAuth = new UserAuthState();
        try {
            // user_auth_info holds JSON as a string and is parsed a second time here. A malformed
            // string is printed and skipped: authInfo and authType keep their earlier values, and
            // the new state gets no auth fields.
            if (jsonObject.has("user_auth_info")) {
                String userAuthJson = jsonObject.optString("user_auth_info");
                if (!StringUtils.isEmpty(userAuthJson)) {
                    JSONObject object = new JSONObject(userAuthJson);
                    authInfo = object.optString("auth_info");
                    authType = object.optString("auth_type");
                    userAuth.setAuthInfo(authInfo);
                    // The auth type goes into labelJson, the key that VerifiedIconBinder hands to
                    // bindLabel for the UserAuthConfig lookup.
                    userAuth.setLabelJson(authType);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // These run after the try block, so the name and avatar reach the state even when the auth
        // JSON fails to parse.
        userAuth.setUserName(userName);
        userAuth.setAvatarUrl(profileImageUrl);
    }

    public final JSONObject toJson() throws JSONException {
        final JSONObject result = new JSONObject();
        result.put("id", this.id);
        result.put("user_id", this.userId);
        result.put("user_name", this.userName);
        result.put("user_profile_image_url", this.profileImageUrl);
        result.put("user_verified", this.verified);
        result.put("is_pgc_author", this.pgcAuthor);
        result.put("user_relation", this.userRelation);
        // The follow flags are written as 1 or 0, whereas user_verified is written as a boolean.
        result.put("is_followed", this.followed ? 1 : 0);
        result.put("is_following", this.following ? 1 : 0);
        result.put("text", this.text);
        result.put("is_owner", this.owner);
        return result;
    }
}
