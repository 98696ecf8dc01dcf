/*
 * Holds a user's profile as returned in JSON, including follow counts, session key, verification
 * text, linked accounts as ConnectModel objects and a Media object, and passes it between Android
 * components as a Parcelable. parse turns a JSONObject into an instance by handing its text to
 * Gson, which maps keys to fields through @SerializedName. Two JSON integer flags are kept as int
 * and shown to callers as booleans. writeToParcel and the Parcel constructor copy every field in
 * one shared order that differs from the declaration order, so a new field must go at the same
 * position in both.
 */
package com.ss.android.account.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfoModel implements Parcelable {

    /**
     * Primitive, so a key missing from the JSON leaves 0 rather than null, unlike the boxed Long
     * fields in ConnectModel.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("media_id")
    private long mediaId;

    @SerializedName("followings_count")
    private int followingsCount;

    @SerializedName("followers_count")
    private int followersCount;

    @SerializedName("visit_count_recent")
    private int visitCountRecent;

    /**
     * The JSON key "name" maps to userName; screenName is a separate field read from
     * "screen_name".
     */
    @SerializedName("name")
    private String userName;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("is_blocking")
    private int is_blocking;

    @SerializedName("session_key")
    private String sessionKey;

    @SerializedName("description")
    private String description;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("gender")
    private int gender;

    @SerializedName("verified_agency")
    private String verifiedAgency;

    /**
     * Stays null when the JSON has no "connects" key; after unparcelling it is always a list
     * instead, as the Parcel constructor explains.
     */
    @SerializedName("connects")
    private List<ConnectModel> connects = null;

    @SerializedName("bg_img_url")
    private String bgImgUrl;

    @SerializedName("verified_content")
    private String verifiedContent;

    @SerializedName("user_auth_info")
    private String userAuthInfo;

    @SerializedName("is_blocked")
    private int isBlocked;

    @SerializedName("user_verified")
    private boolean userVerified;

    @SerializedName("screen_name")
    private String screenName;

    /**
     * Written with writeParcelable, so Media has to implement Parcelable.
     */
    @SerializedName("media")
    private Media media;

    @SerializedName("is_recommend_allowed")
    private int isRecommendAllowed;

    @SerializedName("recommend_hint_message")
    private String recommendHintMessage;

    @SerializedName("point")
    private int point;

    @SerializedName("is_generated")
    private boolean isGenerated;

    @SerializedName("new_user")
    private boolean newUser;

    /**
     * Gson uses this no-argument constructor, so fields whose keys are absent keep their defaults
     * of 0, false or null.
     */
    public UserInfoModel() {
    }

    public long getUserId() {
        return userId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public void setFollowingsCount(int followingsCount) {
        this.followingsCount = followingsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getVisitCountRecent() {
        return visitCountRecent;
    }

    public void setVisitCountRecent(int visitCountRecent) {
        this.visitCountRecent = visitCountRecent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Any nonzero value counts as blocking, e.g. a JSON value of 2 reads as true;
     * setBlocking(true) then stores 1, so the original int is not kept.
     */
    public boolean isBlocking() {
        return is_blocking != 0;
    }

    public void setBlocking(boolean is_blocking) {
        this.is_blocking = is_blocking ? 1 : 0;
    }

    public int getPoint() { return point; }

    public void setPoint(int point) { this.point = point; }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getVerifiedAgency() {
        return verifiedAgency;
    }

    public void setVerifiedAgency(String verifiedAgency) {
        this.verifiedAgency = verifiedAgency;
    }

    public List<ConnectModel> getConnects() {
        return connects;
    }

    public void setConnects(List<ConnectModel> connects) {
        this.connects = connects;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getVerifiedContent() {
        return verifiedContent;
    }

    public void setVerifiedContent(String verifiedContent) {
        this.verifiedContent = verifiedContent;
    }

    public String getUserAuthInfo() {
        return userAuthInfo;
    }

    public void setUserAuthInfo(String userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    /**
     * Same int-to-boolean rule as isBlocking but for the "is_blocked" key; despite the similar
     * name it is a separate field from is_blocking.
     */
    public boolean getIsBlocked() {
        return isBlocked != 0;
    }

    public void setIsBlocked(boolean is_blocked) {
        this.isBlocked = is_blocked ? 1 : 0;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public void setUserVerified(boolean isUserVerified) {
        this.userVerified = isUserVerified;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Returned as the raw int, not converted to a boolean like the two blocking flags.
     */
    public int getIsRecommendAllowed() {
        return isRecommendAllowed;
    }

    public void setIsRecommendAllowed(int isRecommendAllowed) {
        this.isRecommendAllowed = isRecommendAllowed;
    }

    public String getRecommendHintMessage() {
        return recommendHintMessage;
    }

    public void setRecommendHintMessage(String recommendHintMessage) {
        this.recommendHintMessage = recommendHintMessage;
    }

    public boolean isGenerated() { return isGenerated; }

    public void setGenerated(boolean isGenerated) { this.isGenerated = isGenerated; }

    public boolean isNewUser() { return newUser; }

    public void setNewUser(boolean newUser) { this.newUser = newUser; }

    /**
     * Serializes jsonObj back to text and lets Gson parse it, so a null jsonObj throws
     * NullPointerException before Gson runs. The TypeToken yields the plain UserInfoModel type. A
     * JSON value of the wrong type for a field makes Gson throw, and a new Gson instance is built
     * on each call.
     */
    public static UserInfoModel parse(JSONObject jsonObj) {
        Gson gson = new Gson();
        Type type = new TypeToken<UserInfoModel>() {}.getType();
        return gson.fromJson(jsonObj.toString(), type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format: the Parcel constructor reads the same slots in the same
        // sequence, so adding, removing or reordering a write without the matching read shifts
        // every later field.
        parcel.writeLong(this.userId);
        parcel.writeLong(this.mediaId);
        parcel.writeInt(this.isRecommendAllowed);
        parcel.writeString(this.userName);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.sessionKey);
        parcel.writeString(this.description);
        parcel.writeString(this.email);
        parcel.writeString(this.mobile);
        parcel.writeString(this.verifiedAgency);
        parcel.writeString(this.bgImgUrl);
        parcel.writeString(this.verifiedContent);
        parcel.writeString(this.userAuthInfo);
        parcel.writeString(this.screenName);
        parcel.writeString(this.recommendHintMessage);

        // writeList writes each ConnectModel through its own writeToParcel, which keeps a null Long
        // field as null.
        parcel.writeList(this.connects);
        // writeParcelable stores the class name with the data; a null media is written as a null
        // marker, which readParcelable returns as null.
        parcel.writeParcelable(this.media, i);
        parcel.writeInt(this.is_blocking);
        parcel.writeInt(this.followingsCount);
        parcel.writeInt(this.followersCount);
        parcel.writeInt(this.visitCountRecent);
        parcel.writeInt(this.point);
        parcel.writeInt(this.gender);
        parcel.writeInt(this.isBlocked);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.userVerified ? (byte)1 : (byte)0);
        parcel.writeByte(this.isGenerated ? (byte)1 : (byte)0);
        parcel.writeByte(this.newUser ? (byte)1 : (byte)0);
    }

    protected UserInfoModel(Parcel parcel) {
        this.userId = parcel.readLong();
        this.mediaId = parcel.readLong();
        this.isRecommendAllowed = parcel.readInt();
        this.userName = parcel.readString();
        this.avatarUrl = parcel.readString();
        this.sessionKey = parcel.readString();
        this.description = parcel.readString();
        this.email = parcel.readString();
        this.mobile = parcel.readString();
        this.verifiedAgency = parcel.readString();
        this.bgImgUrl = parcel.readString();
        this.verifiedContent = parcel.readString();
        this.userAuthInfo = parcel.readString();
        this.screenName = parcel.readString();
        this.recommendHintMessage = parcel.readString();

        // readList appends into the list it is given, so an empty list must exist first; as a
        // result connects is never null after this constructor returns, even if null was written.
        this.connects = new ArrayList<>();
        parcel.readList(this.connects, ConnectModel.class.getClassLoader());
        // Passing the Media class loader lets readParcelable resolve the class name stored in the
        // parcel.
        this.media = parcel.readParcelable(Media.class.getClassLoader());
        this.is_blocking = parcel.readInt();
        this.followingsCount = parcel.readInt();
        this.followersCount = parcel.readInt();
        this.visitCountRecent = parcel.readInt();
        this.point = parcel.readInt();
        this.gender = parcel.readInt();
        this.isBlocked = parcel.readInt();
        // Any nonzero byte is read as true, matching the 1 or 0 written for each flag.
        this.userVerified = parcel.readByte() != 0;
        this.isGenerated = parcel.readByte() != 0;
        this.newUser = parcel.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances written by writeToParcel.
     */
    public static final Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
        @Override
        public final UserInfoModel createFromParcel(Parcel parcel) {
            return new UserInfoModel(parcel);
        }

        @Override
        public final UserInfoModel[] newArray(int i) {
            // Every slot of the returned array is null.
            return new UserInfoModel[i];
        }
    };
}
