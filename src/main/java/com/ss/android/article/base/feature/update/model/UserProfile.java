/*
 * Holds a user's profile and converts it to and from JSON on top of BaseUser. extractFields reads
 * the fields, then builds the role and a UserAuthState from values it has just read, and toJson
 * writes most fields back under the same keys. parseUser finds the id, creates the object and
 * fills it through extractFields. socialInfo is derived only during parsing and is never written
 * by toJson.
 */
package com.ss.android.article.base.feature.update.model;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.feature.account.AuthInfo;
import com.ss.android.article.base.feature.account.UserAuthModel;
import com.ss.android.article.base.feature.account.UserAuthState;
import com.ss.android.article.common.entity.UserRoleEntity;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.article.common.model.UserRoleDisplayType;
import com.ss.android.common.ApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile extends BaseUser {
    public String description;
    public List<ImageInfo> authorBadges;
    public int role;
    public UserRole userRole;
    public int userRelation;
    public UserAuthState socialInfo;
    public String verifiedContent;
    /**
     * The id is kept here as well as passed to BaseUser.
     */
    public final long userId;
    public String screenName;
    public String avatarUrl;
    public boolean userVerified;
    public boolean isFollowed;
    public boolean isFollowing;
    public String verifiedReason;
    public UserAuthModel userAuthModel;
    /**
     * Built by the screens from the other fields when the avatar is shown; not parsed or written.
     */
    public AuthInfo authInfo;

    public UserProfile(long userId) {
        super(userId);
        this.userId = userId;
    }



    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        object.put("user_id", userId);
        object.put("screen_name", screenName);
        object.put("avatar_url", avatarUrl);
        object.put("description", description);
        object.put("user_verified", userVerified);
        // Follow flags are written as 1 or 0, while user_verified is written as a boolean.
        object.put("is_followed", isFollowed ? 1 : 0);
        object.put("is_following", isFollowing ? 1 : 0);
        object.put("verified_reason", verifiedReason);
        object.put("role", role);
        object.put("user_relation", userRelation);

        JSONArray array = ImageInfo.toJsonArray(authorBadges);
        // author_badge is written only when ImageInfo.toJsonArray returns an array.
        if (array != null) {
            object.put("author_badge", array);
        }

        if (userRole != null) {
            JSONObject role = new JSONObject();
            role.put("role_name", userRole.mRoleName);
            if (userRole.mDisplayType != null) {
                // The display type is written as its ordinal plus one; extractFields maps 1, 2 and
                // 3 back to RED, YELLOW and BLUE.
                role.put("role_display_type", userRole.mDisplayType.ordinal() + 1);
            }
            object.put("user_role", role);
        }

        if (userAuthModel != null) {
            object.put("user_auth_info", userAuthModel.toJson());
        }

        object.put("verified_content", verifiedContent);

        return object;
    }

    @Override
    public final boolean extractFields(JSONObject object) {
        super.extractFields(object);
        // The screen name comes from screen_name, then name, then user_name; if none is present,
        // the current value stays.
        if (object.has("screen_name")) {
            screenName = object.optString("screen_name");
        } else if (object.has("name")) {
            screenName = object.optString("name");
        } else if (object.has("user_name")) {
            screenName = object.optString("user_name");
        }

        authorBadges = ImageInfo.optImageList(object, "author_badge", true);
        avatarUrl = object.optString("avatar_url");
        description = object.optString("description");
        userVerified = ApiRequest.optFlag(object, "user_verified", false);
        isFollowed = ApiRequest.optFlag(object, "is_followed", false);
        isFollowing = ApiRequest.optFlag(object, "is_following", false);
        verifiedReason = object.optString("verified_reason");
        role = object.optInt("role");
        JSONObject roleJson = object.optJSONObject("user_role");
        if (roleJson != null) {
            // The role is parsed through JsonHelper into a UserRoleEntity; if that yields null,
            // userRole keeps its previous value.
            UserRoleEntity roleEntity = JsonHelper.getInstance().fromJson(roleJson.toString(), UserRoleEntity.class);
            if (roleEntity != null) {
                userRole = new UserRole();
                userRole.mRoleName = roleEntity.role_name;
                switch (roleEntity.role_display_type) {
                    case 1:
                        userRole.mDisplayType = UserRoleDisplayType.RED;
                        break;
                    case 2:
                        userRole.mDisplayType = UserRoleDisplayType.YELLOW;
                        break;
                    case 3:
                        userRole.mDisplayType = UserRoleDisplayType.BLUE;
                        break;
                    default:
                        // Any display type other than 1, 2 or 3 leaves the role with a name but a
                        // null display type, which toJson then leaves out.
                        userRole.mDisplayType = null;
                }
            }
        }

        if (mStatus != null) {
            // is_friend equal to 1 can turn following on but never turns it off.
            mStatus.setIsFollowing(mStatus.isFollowing() || object.optInt("is_friend") == 1);
        }
        userRelation = object.optInt("user_relation");

        // socialInfo is rebuilt on every call from avatarUrl and screenName, so those must be
        // parsed before this step.
        socialInfo = new UserAuthState();
        socialInfo.setAvatarUrl(avatarUrl);
        socialInfo.setUserName(screenName);
        // user_auth_info is read as a string; when it parses, its auth info and type are copied
        // into socialInfo.
        userAuthModel = UserAuthModel.parse(object.optString("user_auth_info"));
        if (userAuthModel != null) {
            socialInfo.setAuthInfo(userAuthModel.authInfo);
            socialInfo.setLabelJson(userAuthModel.authType);
        }
        verifiedContent = object.optString("verified_content");
        // Always returns true, whatever was present in the JSON.
        return true;
    }

    /**
     * The id comes from user_id, else id, else 0. requireId rejects only negative ids, so 0 is
     * accepted. Because extractFields always returns true, null results only from a null object or
     * a rejected id.
     */
    public static UserProfile parseUser(JSONObject object, boolean requireId) {
        if (object == null) {
            return null;
        }

        long userId = object.optLong("user_id");
        if (object.has("user_id")) {
            userId = object.optLong("user_id");
        } else if (object.has("id")) {
            userId = object.optLong("id");
        }
        if (requireId && userId < 0) {
            return null;
        }

        UserProfile user = new UserProfile(userId);
        if (user.extractFields(object)) {
            return user;
        }
        return null;
    }

}
