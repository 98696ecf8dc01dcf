/*
 * Models an account user read from a JSON object and merged into cached instances. parseUser
 * builds a new SpipeUser from the keys, leaving null, -1 or an unset Boolean wherever the JSON
 * lacks a value. updateFields then copies from another instance only the values that are present,
 * so a partial response refines a known user without erasing what it left out. Further state is
 * read through the inherited extract calls.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpipeUser extends BaseUser implements Serializable {

    public String mScreenName;
    public String mName;
    public String mAvatarUrl;
    public String mDescription;
    public long mCreateTime = -1;
    public String mVerifiedContent;
    /**
     * Null means unknown: parseUser sets it only when the user_verified key exists, so merging
     * such a user keeps the current value.
     */
    public Boolean mUserVerified = null;
    public int mIsNew = -1;

    public String mLastUpdate;

    public Boolean mIsSnsFriend = false;

    public String mPlatform;
    public String mPlatformScreenName;
    // 推荐关注原因
    public String mReason;
    public String mMobileHash;
    public String mVerifiedAgency;

    public int mFollowCount = 0;
    public int mFanCount = 0;
    public int mSubscribeCount = 0;
    public int mLikeCount = 0;

    public boolean mShowSpringFestivalIcon;
    public List<ImageInfo> mAuthorBadges;
    public String mSpringFestivalScheme;

    public SpipeUser(long id) {
        super(id);
        // Overrides the field's -1 default; parseUser then sets is_newer or -1, and updateFields
        // skips the -1.
        mIsNew = 0;
    }

    /**
     * A reference field is taken from other only when it is non-null, and a number only when it is
     * non-negative; create time is taken only when positive. Example: other.mName null and
     * other.mFanCount 12 keep mName and set mFanCount to 12.
     */
    public void updateFields(SpipeUser other) {
        super.updateFields(other);
        mAvatarUrl = other.mAvatarUrl != null ? other.mAvatarUrl : mAvatarUrl;
        mScreenName = other.mScreenName != null ? other.mScreenName : mScreenName;
        mName = other.mName != null ? other.mName : mName;
        // Unlike the counts, a create time of 0 is ignored here as well.
        mCreateTime = other.mCreateTime > 0 ? other.mCreateTime : mCreateTime;
        mUserVerified = other.mUserVerified != null ? other.mUserVerified : mUserVerified;
        mDescription = other.mDescription != null ? other.mDescription : mDescription;
        mVerifiedContent = other.mVerifiedContent != null ? other.mVerifiedContent
                : mVerifiedContent;
        mIsSnsFriend = other.mIsSnsFriend != null ? other.mIsSnsFriend : mIsSnsFriend;
        mLastUpdate = other.mLastUpdate != null ? other.mLastUpdate : mLastUpdate;
        mPlatform = other.mPlatform != null ? other.mPlatform : mPlatform;
        mPlatformScreenName = other.mPlatformScreenName != null ? other.mPlatformScreenName
                : mPlatformScreenName;
        mIsNew = other.mIsNew >= 0 ? other.mIsNew : mIsNew;
        mReason = other.mReason != null ? other.mReason : mReason;
        mMobileHash = other.mMobileHash != null ? other.mMobileHash : mMobileHash;
        // Counts of 0 do overwrite; parseUser defaults missing counts to -1, so merging a parsed
        // user keeps a known count.
        mFollowCount = other.mFollowCount >= 0 ? other.mFollowCount : mFollowCount;
        mFanCount = other.mFanCount >= 0 ? other.mFanCount : mFanCount;
        mSubscribeCount = other.mSubscribeCount >= 0 ? other.mSubscribeCount : mSubscribeCount;
        mLikeCount = other.mLikeCount >= 0 ? other.mLikeCount : mLikeCount;
        mVerifiedAgency = other.mVerifiedAgency != null ? other.mVerifiedAgency : mVerifiedAgency;

        // These are copied without any presence check, so a null badge list or a false flag in
        // other replaces the current values.
        mShowSpringFestivalIcon = other.mShowSpringFestivalIcon;
        mAuthorBadges = other.mAuthorBadges;
        mSpringFestivalScheme = other.mSpringFestivalScheme;
    }

    /**
     * Returns null for null input or for a missing or non-positive user_id; otherwise returns a
     * user marked as parsed.
     */
    public static SpipeUser parseUser(JSONObject data) throws JSONException {
        if (null == data) {
            return null;
        }

        long uid = data.optLong("user_id", 0);
        if (uid <= 0) {
            return null;
        }

        SpipeUser user = new SpipeUser(uid);

        // author badges
        user.mShowSpringFestivalIcon = ApiRequest.optFlag(data, "show_spring_festival_icon", false);
        user.mAuthorBadges = ImageInfo.optImageList(data, "author_badge", true);

        // optString without a fallback gives an empty string when the key is absent, so this field
        // is never null after parsing.
        user.mSpringFestivalScheme = data.optString("spring_festival_scheme");
        user.mCreateTime = data.optLong("create_time", -1);
        user.mName = data.optString("name", null);
        user.mScreenName = data.optString("screen_name", null);
        user.mDescription = data.optString("description", null);
        user.mAvatarUrl = data.optString("avatar_url", null);
        // Falls back to user_profile_image_url when avatar_url is missing or empty.
        if (StringUtils.isEmpty(user.mAvatarUrl)) {
            user.mAvatarUrl =
                    data.optString("user_profile_image_url", null);
        }
        user.extractIsFollowing(data);

        user.extractIsFollowed(data);

        // A type of 1 gives true and any other value gives false; without the key the false
        // default stays.
        if (data.has("type")) {
            user.mIsSnsFriend = data.optInt("type") == 1;
        }

        user.mLastUpdate = data.optString("last_update", null);
        // When present, display_info replaces the last_update value read just above.
        if (data.has("display_info")) {
            user.mLastUpdate = data.optString("display_info", null);
        }

        if (data.has("user_verified")) {
            user.mUserVerified = data.optBoolean("user_verified");
        }
        user.mVerifiedContent = data.optString("verified_content", null);
        user.mPlatform = data.optString("platform", null);
        user.mPlatformScreenName = data.optString("platform_screen_name", null);
        user.mReasonType = data.optInt("reason_type", -1);
        user.mReason = data.optString("recommend_reason", null);
        user.mIsNew = data.optInt("is_newer", -1);
        user.mMobileHash = data.optString("mobile_hash", null);
        user.extractIsBlocked(data);
        user.extractIsBlocking(data);

        user.extractMessageUserId(data);
        user.mFollowCount = data.optInt("followings_count", -1);
        user.mFanCount = data.optInt("followers_count", -1);
        user.mSubscribeCount = data.optInt("pgc_like_count", -1);
        user.mLikeCount = data.optInt("entity_like_count", -1);
        user.mVerifiedAgency = data.optString("verified_agency", null);

        user.setIsParsed(true);

        return user;
    }

}
