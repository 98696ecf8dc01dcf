/*
 * Parses the user shown on an update or a comment from a server JSON object, including the list of
 * author badge images, on top of the BaseUser fields.
 */
package com.ss.android.article.base.feature.update.model;

import com.ss.android.account.model.BaseUser;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as an update and its comments show it: name, picture, verification and badges.
 */
public class UpdateUser extends BaseUser {
    public String name;
    public String avatarUrl;
    public boolean isVerified;
    public String verifiedContent;
    /**
     * 1 for the author of the update.
     */
    public int userRole;
    public List<ImageInfo> authBadges;

    public UpdateUser(long userId) {
        super(userId);
    }

    /**
     * Reads a user; null for a null object, and with requireId also for a missing id.
     */
    public static UpdateUser parse(JSONObject object, boolean requireId) {
        if (object == null) {
            return null;
        }
        // user_id is preferred over id; with requireId false, a user that has neither gets id 0.
        long userId = object.has("user_id") ? object.optLong("user_id") : object.optLong("id");
        if (requireId && userId <= 0) {
            return null;
        }
        UpdateUser user = new UpdateUser(userId);
        user.extractFields(object);
        user.name = object.has("screen_name") ? object.optString("screen_name") : object.optString("name");
        user.avatarUrl = object.optString("avatar_url");
        // Verification counts when given as true or as the integer 1.
        user.isVerified = object.optBoolean("user_verified") || object.optInt("user_verified") == 1;
        user.verifiedContent = object.optString("verified_content");
        user.userRole = object.optInt("user_role");
        // authBadges stays null when author_badge is absent, and becomes a list, possibly empty,
        // when it is present.
        JSONArray badges = object.optJSONArray("author_badge");
        if (badges != null) {
            user.authBadges = new ArrayList<>();
            for (int i = 0; i < badges.length(); i++) {
                ImageInfo info = ImageInfo.fromJson(badges.optJSONObject(i), false);
                // Badges that ImageInfo.fromJson cannot read are dropped, so the list can be
                // shorter than the array.
                if (info != null) {
                    user.authBadges.add(info);
                }
            }
        }
        return user;
    }
}
