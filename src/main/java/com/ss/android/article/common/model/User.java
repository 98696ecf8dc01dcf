/*
 * Parcelable profile of another user, holding relationship flags, counts and display strings, that
 * keeps its follow and block flags current. Each instance made with the no-argument constructor
 * registers with EventBus for userStateChanged. onCallback then updates isBlocking and isFollowing
 * when an event names this user's id. The class also converts itself to a BaseUser or to a JSON
 * string.
 */
package com.ss.android.article.common.model;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

import com.bytedance.common.utility.JsonUtils;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.event2.EventTypes;

import java.util.List;

import org.json.JSONObject;

public class User implements Parcelable, EventCallback {

  public long mId;
  public boolean isFriend;
  public boolean isBlocked; // 我是否屏蔽该用户
  public boolean isBlocking; // 该用户是否屏蔽我
  public boolean isFollowing; // 我是否关注该用户
  public boolean isFollowed; // 该用户是否关注我
  public boolean isVerified; //认证标识
  public String mAvatarUrl;
  public String mDesc;
  public String mScreenName;
  public int mFollowingCount;
  @Deprecated
  public String mName;
  public int mFollowerCount;
  public String mVerifiedContent;
  public GenderType mGender;
  public String mRecommendReason;
  public String mMobile;
  public String schema;
  public String user_auth_info;
  public List<UserIconStruct> mRoleIconList;

  public User() {
    // Registration happens only here, so a User rebuilt from a Parcel does not receive
    // state-change events.
    EventBus.register(EventTypes.userStateChanged, this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mId);
    // Six flags, each as one byte, in the same order the Parcel constructor reads them.
    dest.writeByte((byte)(isFriend ? 1 : 0));
    dest.writeByte((byte)(isBlocked ? 1 : 0));
    dest.writeByte((byte)(isBlocking ? 1 : 0));
    dest.writeByte((byte)(isFollowing ? 1 : 0));
    dest.writeByte((byte)(isFollowed ? 1 : 0));
    dest.writeByte((byte)(isVerified ? 1 : 0));
    dest.writeString(mAvatarUrl);
    dest.writeString(mDesc);
    dest.writeString(mScreenName);
    dest.writeInt(mFollowingCount);
    // The deprecated name still takes its slot in the Parcel, so removing it means changing both
    // sides together.
    dest.writeString(mName);
    dest.writeInt(mFollowerCount);
    dest.writeString(mVerifiedContent);
    dest.writeString(schema);
    dest.writeString(user_auth_info);
    dest.writeString(mRecommendReason);
    dest.writeString(mMobile);
    dest.writeTypedList(mRoleIconList);
  }

  protected User(Parcel in) {
    mId = in.readLong();
    isFriend = in.readByte() != 0;
    isBlocked = in.readByte() != 0;
    isBlocking = in.readByte() != 0;
    isFollowing = in.readByte() != 0;
    isFollowed = in.readByte() != 0;
    isVerified = in.readByte() != 0;
    mAvatarUrl = in.readString();
    mDesc = in.readString();
    mScreenName = in.readString();
    mFollowingCount = in.readInt();
    mName = in.readString();
    mFollowerCount = in.readInt();
    mVerifiedContent = in.readString();
    schema = in.readString();
    user_auth_info = in.readString();
    mRecommendReason = in.readString();
    mMobile = in.readString();
    mRoleIconList = in.createTypedArrayList(UserIconStruct.CREATOR);
  }

  public static final Creator<User> CREATOR = new UserCreator();

  @Override
  public Object onCallback(Object... args) {
    // args[0] is the event type, args[1] a boxed user id and args[2] a SparseArrayCompat of
    // changes; these casts throw if a caller sends other types.
    EventBus.EventType notification = (EventBus.EventType) args[0];
    if (EventTypes.userStateChanged.equals(notification)) {
      long userId = (Long) args[1];
      // Events for other users are ignored, since every registered User hears every change.
      if (userId == mId) {
        SparseArrayCompat<Integer> stateChanges = (SparseArrayCompat<Integer>)args[2];

        // Key 1 holds the blocking change and -1 means absent: 1 sets isBlocking true, 0 sets it
        // false, and a missing key leaves it as is.
        int oldType = stateChanges.get(1, -1);
        if (oldType >= 0) {
          isBlocking = (oldType > 0);
        }
        // Key 2 works the same way for following, so a map of {2: 1} sets isFollowing true and
        // leaves isBlocking untouched.
        int oldFollowing = stateChanges.get(2, -1);
        if (oldFollowing >= 0) {
          isFollowing = (oldFollowing > 0);
        }
      }
    }
    return null;
  }

  /**
   * Copies only the id and the four relationship flags; profile strings are not carried over.
   */
  public BaseUser toBaseUser() {
    BaseUser user = new BaseUser(mId);
    user.setIsBlocked(isBlocked);
    user.setIsBlocking(isBlocking);
    user.setIsFollowed(isFollowed);
    user.setIsFollowing(isFollowing);
    return user;
  }

  /**
   * Builds a flat JSON object of id, screen name, avatar, description and the four relationship
   * flags, then turns it into a string with JsonMapper.
   */
  public String toSpipeUser() {
    JSONObject jSONObject = new JSONObject();
    JsonUtils.putSafely(jSONObject, "user_id", mId);
    JsonUtils.putSafely(jSONObject, "screen_name", mScreenName);
    JsonUtils.putSafely(jSONObject, "avatar_url", mAvatarUrl);
    JsonUtils.putSafely(jSONObject, "description", mDesc);
    JsonUtils.putSafely(jSONObject, "is_blocked", isBlocked);
    JsonUtils.putSafely(jSONObject, "is_blocking", isBlocking);
    JsonUtils.putSafely(jSONObject, "is_followed", isFollowed);
    JsonUtils.putSafely(jSONObject, "is_following", isFollowing);
    return JsonMapper.toJsonString(jSONObject);
  }
}
