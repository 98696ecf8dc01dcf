/*
 * Models a media account parsed from media-info JSON and tied to an EntryItem that holds its
 * subscription and loading state. extractFromMediaInfoJson builds the user. If the JSON has a
 * subcribed key, it then pushes that flag, plus any non-empty name, avatar and description, into
 * the entry. isLike and isLoading read from the entry, not from fields here. Users are equal by id
 * alone and sort by newest modifyTime first.
 */
package com.ss.android.article.base.feature.model;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;

import org.json.JSONObject;

public class PgcUser implements Comparable<PgcUser> {
    public long id;
    public String avatarUrl;
    public String name;
    public String desc;
    public String scheme;
    public long user_id;
    public boolean userVerified;
    public long media_id;
    public int subcribed;

    public final EntryItem entry;

    public long modifyTime;

    public MotorAuthShowInfo mMotorAuthShowInfo;//汽车认证信息

    public PgcUser(long id) {
        this.id = id;
        // The entry is obtained once for this id and never reassigned; isLike, isLoading and
        // applyToEntry all read or write it.
        entry = EntryItem.obtain(id);
    }

    public static PgcUser extractFromMediaInfoJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // The id comes from media_id and falls back to id. If neither is positive, no user is
        // returned. For example, media_id 0 and id 42 give a user with id 42 and a media_id field
        // of 0.
        long id = jsonObject.optLong("media_id");
        if (id <= 0) {
            id = jsonObject.optLong("id");
            if (id <= 0) {
                return null;
            }
        }

        PgcUser user = new PgcUser(id);
        user.avatarUrl = jsonObject.optString("avatar_url");
        user.name = jsonObject.optString("name");
        user.scheme = jsonObject.optString("open_url");
        user.desc = jsonObject.optString("description");
        user.user_id = jsonObject.optLong("user_id");
        user.userVerified = jsonObject.optBoolean("user_verified");
        user.media_id = jsonObject.optLong("media_id");
        user.subcribed = jsonObject.optInt("subcribed");

        //车客 认证
        JSONObject motor_auth_show_info_object = jsonObject.optJSONObject("motor_auth_show_info");
        if(motor_auth_show_info_object!=null) {
            user.mMotorAuthShowInfo = new MotorAuthShowInfo();
            user.mMotorAuthShowInfo.auth_v_type = motor_auth_show_info_object.optInt("auth_v_type");
        }

        // 将订阅状态同步到EntryItem中
        if (jsonObject.has("subcribed") && user.entry != null) {
            // The flag is read through ApiRequest.optFlag with false as its default, separately
            // from the int already stored in subcribed.
            final boolean isFavorite = ApiRequest.optFlag(jsonObject, "subcribed", false);
            user.applyToEntry(isFavorite);
        }

        return user;
    }

    public String getExtraJson() {
        return "";
    }

    public void parseFromExtraJson(String extraJsonStr) {

    }

    public boolean isLoading() {
        return entry.mIsLoading;
    }

    public boolean isLike() {
        return entry.isSubscribed();
    }

    /**
     * Called only when the JSON carries subcribed. It sets the entry's subscription and a type of
     * 1 before copying the non-empty texts.
     */
    private void applyToEntry(boolean isFavorite) {
        entry.setSubscribed(isFavorite);
        entry.mType = 1;
        // 非空的昵称、头像和描述覆盖entry中的旧值
        if (!StringUtils.isEmpty(name)) {
            entry.mName = name;
        }

        if (!StringUtils.isEmpty(avatarUrl)) {
            entry.mIconUrl = avatarUrl;
        }

        if (!StringUtils.isEmpty(desc)) {
            entry.mDescription = desc;
        }
    }

    /**
     * Only id is compared, so two users parsed from different JSON with the same id are equal even
     * if their names differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PgcUser that = (PgcUser) obj;
        return id == that.id;
    }

    @Override
    public String toString() {
        return "id:" + id + ";name: " + name;
    }

    @Override
    public int compareTo(PgcUser pgcUser) {
        if (pgcUser == null) {
            return 1;
        } else if (this.modifyTime > pgcUser.modifyTime) {
            return -1;
        } else if (this.modifyTime == pgcUser.modifyTime) {
            return 0;
        } else {
            return 1;
        }
    }
}
