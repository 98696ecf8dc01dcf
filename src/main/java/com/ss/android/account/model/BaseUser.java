/*
 * Models a user whose relationship flags (following, followed, blocking, blocked, parsed) live in
 * a SpipeUserStatus shared by user id, not in the user object. obtain caches one status per id.
 * Every BaseUser built with the same id therefore reads and writes the same flags, and updating
 * one instance changes what the others report. extractFields reads the flags and message_user_id
 * from JSON, and toJson writes them back under the same keys. updateFields copies them from
 * another user, and getItemKey gives the id as a string for dedup.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.collection.CacheMap;
import com.ss.android.common.ApiRequest;
import com.ss.android.newmedia.app.ItemDedupable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUser implements ItemDedupable {
  public static class SpipeUserStatus
  {
    /**
     * Statuses keyed by user id, reached only through obtain.
     */
    protected static CacheMap<Long, SpipeUserStatus> sCache = new CacheMap<>();
    final long mUserId;
    boolean mIsFollowed;
    boolean mIsFollowing;
    boolean mIsBlocking;

    boolean mIsBlocked;
    boolean mIsParsed;

    /**
     * Returns the cached status for userId, or creates and caches a new one, so two calls with the
     * same id return the same object. The method is synchronized on the class, so concurrent first
     * calls for one id cannot create two statuses.
     */
    public static synchronized SpipeUserStatus obtain(long userId) {
      SpipeUserStatus status = sCache.get(Long.valueOf(userId));
      if (status == null) {
        status = new SpipeUserStatus(userId);
        sCache.put(Long.valueOf(userId), status);
      }
      return status;
    }

    /**
     * Private, so statuses come only from obtain, which keeps one per id.
     */
    private SpipeUserStatus(long userId) { this.mUserId = userId; }

    public void setIsFollowing(boolean value)
    {
      this.mIsFollowing = value;
    }

    public boolean isFollowing() {
      return this.mIsFollowing;
    }

    public void setIsFollowed(boolean value) {
      this.mIsFollowed = value;
    }

    public boolean isFollowed() {
      return this.mIsFollowed;
    }

    public void setIsBlocking(boolean value) {
      this.mIsBlocking = value;
    }

    public boolean isBlocking() {
      return this.mIsBlocking;
    }

    public void setIsBlocked(boolean value)
    {
      this.mIsBlocked = value;
    }

    public boolean isBlocked() {
      return this.mIsBlocked;
    }

    public boolean isParsed()
    {
      return this.mIsParsed;
    }

    public void setIsParsed(boolean parsed) {
      this.mIsParsed = parsed;
    }
  }








  public final long mUserId;
  protected final SpipeUserStatus mStatus;
  public long mMediaId = 0L;
  public long mMessageUserId = 0L;
  public boolean mIsLoading;
  public int mReasonType = 0;
  public int user_verify_type;

  public Object extra;
  private final String mKey;

  public BaseUser(long userId, long mediaId) {
    this(userId);
    this.mMediaId = mediaId;
  }

  public BaseUser(long userId) {
    this.mUserId = userId;
    // A negative id gets an empty key, so all such users share one dedup key; for example 42 gives
    // "42" and -1 gives "".
    this.mKey = (userId >= 0L ? String.valueOf(userId) : "");
    this.mIsLoading = false;

    // Because the status is shared by id, a new BaseUser starts with whatever flags earlier
    // objects for that id set.
    this.mStatus = SpipeUserStatus.obtain(userId);
  }

  public void extractIsFollowing(JSONObject jsonObj) {
    // A flag changes only when its key is present, so a partial JSON object leaves the other
    // cached flags as they were.
    if ((jsonObj != null) && (jsonObj.has("is_following")))
      setIsFollowing(ApiRequest.optFlag(jsonObj, "is_following", false));
  }

  public void setIsFollowing(boolean isFollowing)
  {
    this.mStatus.setIsFollowing(isFollowing);
  }

  public boolean isFollowing() {
    return this.mStatus.isFollowing();
  }

  public void extractIsFollowed(JSONObject jsonObj) {
    if ((jsonObj != null) && (jsonObj.has("is_followed")))
      setIsFollowed(ApiRequest.optFlag(jsonObj, "is_followed", false));
  }

  public void setIsFollowed(boolean isFollowed)
  {
    this.mStatus.setIsFollowed(isFollowed);
  }

  public boolean isFollowed() {
    return this.mStatus.isFollowed();
  }

  public void extractIsBlocking(JSONObject jsonObj) {
    if ((jsonObj != null) && (jsonObj.has("is_blocking")))
      setIsBlocking(ApiRequest.optFlag(jsonObj, "is_blocking", false));
  }

  public void setIsBlocking(boolean isBlocking)
  {
    this.mStatus.setIsBlocking(isBlocking);
  }

  public boolean isBlocking() {
    return this.mStatus.isBlocking();
  }

  public void extractIsBlocked(JSONObject jsonObj) {
    if ((jsonObj != null) && (jsonObj.has("is_blocked")))
      setIsBlocked(ApiRequest.optFlag(jsonObj, "is_blocked", false));
  }

  public void setIsBlocked(boolean isBlocked)
  {
    this.mStatus.setIsBlocked(isBlocked);
  }

  public boolean isBlocked() {
    return this.mStatus.isBlocked();
  }

  /**
   * True if either side blocks the other.
   */
  public boolean hasBlockRelation() {
    return (this.mStatus.isBlocked()) || (this.mStatus.isBlocking());
  }

  public void extractMessageUserId(JSONObject jsonObj) {
    // Set only when the key exists; optLong yields 0 for a value that cannot be read as a long.
    if ((jsonObj != null) && (jsonObj.has("message_user_id")))
      this.mMessageUserId = jsonObj.optLong("message_user_id");
  }

  @Override
  public String getItemKey()
  {
    return this.mKey;
  }

  /**
   * Copies all four relation flags unconditionally, but keeps the current message user id unless
   * other's is positive. The parsed flag is not copied. When both users have the same id they
   * share one status, so the flag copies change nothing.
   */
  public void updateFields(BaseUser other) {
    if (other == null) return;

    setIsBlocked(other.isBlocked());
    setIsBlocking(other.isBlocking());
    setIsFollowed(other.isFollowed());
    setIsFollowing(other.isFollowing());

    if (other.mMessageUserId > 0L)
      this.mMessageUserId = other.mMessageUserId;
  }

  /**
   * Writes the four flags and the message user id; the user id, media id and parsed flag are left
   * out.
   */
  public JSONObject toJson()
    throws JSONException
  {
    JSONObject jsonObj = new JSONObject();
    jsonObj.put("is_following", isFollowing());
    jsonObj.put("is_followed", isFollowed());
    jsonObj.put("is_blocking", isBlocking());
    jsonObj.put("is_blocked", isBlocked());
    jsonObj.put("message_user_id", this.mMessageUserId);
    return jsonObj;
  }

  /**
   * Returns false only for null input. Missing keys still return true and leave those fields
   * unchanged.
   */
  public boolean extractFields(JSONObject jsonObj) {
    if (jsonObj == null) {
      return false;
    }

    extractIsFollowed(jsonObj);
    extractIsBlocking(jsonObj);
    extractIsFollowing(jsonObj);
    extractIsBlocked(jsonObj);
    extractMessageUserId(jsonObj);
    return true;
  }

  public boolean isParsed()
  {
    return this.mStatus.isParsed();
  }

  public void setIsParsed(boolean isParsed) {
    this.mStatus.setIsParsed(isParsed);
  }

  @Override
  public boolean skipDedup()
  {
    return false;
  }
}
