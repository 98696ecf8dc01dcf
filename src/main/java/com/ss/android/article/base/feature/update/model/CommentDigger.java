/*
 * Describes a digger parsed from a server JSON object and written back by toJson under the keys
 * parse prefers, with the base user fields handled by BaseUser.
 */
package com.ss.android.article.base.feature.update.model;

import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.feature.account.AuthInfo;
import com.ss.android.article.base.feature.account.UserAuthModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user who dug (liked) a comment or an update, as listed under it.
 */
public class CommentDigger extends BaseUser {
    public String name;
    public String avatarUrl;
    public String description;
    public String badgeUrl;
    public boolean verified;
    public boolean digged;
    public UserAuthModel authModel;
    /**
     * Built by the lists from the other fields when the avatar is first shown.
     */
    public AuthInfo authInfo;

    public CommentDigger(long userId) {
        super(userId);
    }

    /**
     * Reads a digger; returns null for a null object, and with requireId also for a missing id.
     */
    public static CommentDigger parse(JSONObject object, boolean requireId) {
        if (object == null) {
            return null;
        }
        // user_id wins when present, otherwise id is used; with requireId false, a digger that has
        // neither gets id 0.
        long userId = object.has("user_id") ? object.optLong("user_id") : object.optLong("id");
        if (requireId && userId <= 0) {
            return null;
        }
        CommentDigger digger = new CommentDigger(userId);
        digger.extractFields(object);
        // screen_name is preferred over name, matching the key that toJson writes.
        digger.name = object.has("screen_name") ? object.optString("screen_name") : object.optString("name");
        digger.avatarUrl = object.optString("avatar_url");
        digger.description = object.optString("description");
        digger.badgeUrl = object.optString("badge_url");
        // Flags are accepted as booleans or as the integer 1, which is also how toJson writes
        // them.
        digger.verified = object.optBoolean("user_verified") || object.optInt("user_verified") == 1;
        digger.digged = object.optBoolean("is_digg") || object.optInt("is_digg") == 1;
        JSONObject auth = object.optJSONObject("user_auth_info");
        if (auth != null) {
            digger.authModel = UserAuthModel.parse(auth);
        } else if (object.has("user_auth_info")) {
            digger.authModel = UserAuthModel.parse(object.optString("user_auth_info"));
        }
        return digger;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object;
        try {
            // The base fields go in first, so the keys set below replace any base key with the
            // same name.
            object = super.toJson();
            object.put("user_id", mUserId);
            object.put("screen_name", name);
            object.put("avatar_url", avatarUrl);
            object.put("description", description);
            object.put("badge_url", badgeUrl);
            object.put("user_verified", verified ? 1 : 0);
            object.put("is_digg", digged ? 1 : 0);
            if (authModel != null) {
                object.put("user_auth_info", authModel.toJson());
            }
        } catch (JSONException e) {
            // A JSON failure drops every field, base ones included, and returns an empty object
            // instead of throwing.
            object = new JSONObject();
        }
        return object;
    }
}
