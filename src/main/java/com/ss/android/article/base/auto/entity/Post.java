/*
 * Holds one post and splits its state in two: per-instance fields such as content, images, user
 * and forum, and a Sync object with counters and flags such as digg, comment and forward counts.
 * Post(long) obtains its Sync from Sync.get, while the parcel constructor reads it from the
 * parcel. Setters of Sync-backed values call notifyObjectChanged, which queues a PostNotifier on
 * the main looper. Primitive and status setters do so only when the value changes, list setters do
 * so every time, and plain field setters never do. Parceling writes and reads all instance fields
 * in one fixed order.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.common.model.Comment;
import com.ss.android.article.common.model.Geography;
import com.ss.android.article.common.model.Group;
import com.ss.android.article.common.model.StatusType;
import com.ss.android.article.common.model.User;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.image.Image;

import java.util.List;

public class Post implements Parcelable {

  /**
   * Bound to the main looper, so anything posted through it runs later on the main thread,
   * whichever thread called the setter.
   */
  private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  public static final Creator<Post> CREATOR = new PostCreator();

  /**
   * Static, so listener registrations are shared by every Post instance rather than kept per post.
   */
  static final com.bytedance.common.utility.collection.d<PostListener> LISTENERS = new com.bytedance.common.utility.collection.d();

  /**
   * Set once in either constructor and never changed afterwards; Post(long) passes it to Sync.get
   * to obtain mSync.
   */
  final long mId;
  public String mReason;
  public String share_text;
  public String share_title;
  public String logPb;
  public long mCreateTime;
  public String mContent;
  public String mShareUrl;
  public Forum mForum;
  public List<Image> mLargeImages;
  public List<Image> mThumbImages;
  public Group mGroup;
  public Post mOrigin;
  public User mUser;
  UserRole mRole;
  public int mShowCommentNum;
  public Geography mPosition;
  boolean isDraft;
  boolean isSendFailed;
  public String mTitle;
  public String mPhone;
  int mFromWhere;
  float mPostRate;
  public boolean userRepin;

  /**
   * These defaults hold for Post(long); the parcel constructor overwrites both with the parceled
   * values.
   */
  public int mShowOrigin = 1;
  public String mShowTips = "";

  /**
   * Backs every Sync accessor below. It is null when the post was built with id 0, and those
   * accessors then throw NullPointerException, so they must not be called on such a post.
   */
  public final Sync mSync;

  /**
   * Example: new Post(42) stores whatever Sync.get(42) returns, and new Post(0) leaves mSync null.
   */
  public Post(long id) {
    mId = id;
    mSync = Sync.get(id);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Moving, adding or dropping one
   * read without the matching write shifts every later field. mSync comes from the parcel here,
   * not from Sync.get.
   */
  protected Post(Parcel in) {
    share_text = in.readString();
    share_title = in.readString();
    mId = in.readLong();
    mSync = in.readParcelable(Sync.class.getClassLoader());
    logPb = in.readString();
    mReason = in.readString();
    mCreateTime = in.readLong();
    mContent = in.readString();
    mShareUrl = in.readString();
    mForum = in.readParcelable(Forum.class.getClassLoader());
    mLargeImages = in.createTypedArrayList(Image.CREATOR);
    mThumbImages = in.createTypedArrayList(Image.CREATOR);
    mGroup = in.readParcelable(Group.class.getClassLoader());
    // mOrigin is itself a Post, so this read recurses through the same parcel format.
    mOrigin = in.readParcelable(Post.class.getClassLoader());
    mUser = in.readParcelable(User.class.getClassLoader());
    mRole = in.readParcelable(UserRole.class.getClassLoader());
    mShowCommentNum = in.readInt();
    mPosition = in.readParcelable(Geography.class.getClassLoader());
    // Booleans travel as single bytes, and any nonzero byte reads back as true.
    isDraft = in.readByte() != 0;
    isSendFailed = in.readByte() != 0;
    mTitle = in.readString();
    mPhone = in.readString();
    mFromWhere = in.readInt();
    mPostRate = in.readFloat();
    userRepin = in.readByte() != 0;
    mShowOrigin = in.readInt();
    mShowTips = in.readString();
  }

  public static void registerListener(PostListener listener) {
    LISTENERS.a(listener);
  }

  public static void unregisterListener(PostListener listener) {
    LISTENERS.b(listener);
  }

  @Deprecated
  public interface PostListener {
  }


  /**
   * Does not call listeners directly. It posts a new PostNotifier for this post to the main
   * looper, so the notification runs asynchronously on the main thread, and each call, even
   * several in a row, queues its own task.
   */
  public void notifyObjectChanged() {
    MAIN_HANDLER.post(new PostNotifier(this));
  }

  public long getId() {
    return mId;
  }

  public String getReason() {
    return mReason;
  }

  public void setReason(String reason) {
    mReason = reason;
  }

  public long getCreateTime() {
    return mCreateTime;
  }

  public void setCreateTime(long createTime) {
    mCreateTime = createTime;
  }

  public List<User> getDiggFriends() {
    return mSync.mDiggFriends;
  }

  /**
   * Stores the list reference in mSync and notifies even when the same list is passed again,
   * unlike the value setters, which compare first.
   */
  public void setDiggFriends(List<User> diggFriends) {
    mSync.mDiggFriends = diggFriends;
    notifyObjectChanged();
  }

  public String getContent() {
    return mContent;
  }

  public void setContent(String content) {
    mContent = content;
  }

  public String getShareUrl() {
    return mShareUrl;
  }

  /**
   * Returns null when there is no user, whereas getUserAvatarUrl returns the empty string in that
   * case.
   */
  public String getUserScreenName() {
    if (getUser() != null) {
      return getUser().mScreenName;
    }
    return null;
  }

  public void setShareUrl(String shareUrl) {
    mShareUrl = shareUrl;
  }

  public Forum getForum() {
    return mForum;
  }

  public void setForum(Forum forum) {
    this.mForum = forum;
  }

  public List<Image> getLargeImages() {
    return mLargeImages;
  }

  public void setLargeImages(List<Image> largeImages) {
    this.mLargeImages = largeImages;
  }

  public List<Image> getThumbImages() {
    return mThumbImages;
  }

  /**
   * Returns the empty string, not null, when no user is set.
   */
  public String getUserAvatarUrl() {
    if (mUser != null) {
      return mUser.mAvatarUrl;
    }

    return "";
  }

  public String getGroupThumbUrl() {
    if (mGroup != null) {
      return mGroup.mThumbUrl;
    }

    return "";
  }

  /**
   * Returns null without a forum, unlike getForumName, which returns the empty string.
   */
  public String getForumAvatarUrl() {
    return mForum != null ? mForum.getAvatarUrl() : null;
  }

  public String getForumName() {
    if (mForum != null) {
      return mForum.mName;
    }

    return "";
  }

  public void setThumbImages(List<Image> thumbImages) {
    this.mThumbImages = thumbImages;
  }

  public Group getGroup() {
    return mGroup;
  }

  public void setGroup(Group group) {
    this.mGroup = group;
  }

  public Post getOrigin() {
    return mOrigin;
  }

  public void setOrigin(Post origin) {
    this.mOrigin = origin;
  }

  public User getUser() {
    return mUser;
  }

  public void setUser(User user) {
    this.mUser = user;
  }

  public UserRole getRole() {
    return mRole;
  }

  public void setRole(UserRole role) {
    this.mRole = role;
  }

  public int getShowCommentNum() {
    return mShowCommentNum;
  }

  public void setShowCommentNum(int showCommentNum) {
    this.mShowCommentNum = showCommentNum;
  }

  public Geography getPosition() {
    return mPosition;
  }

  public void setPosition(Geography position) {
    this.mPosition = position;
  }

  public boolean isDraft() {
    return isDraft;
  }

  public void setIsDraft(boolean isDraft) {
    this.isDraft = isDraft;
  }

  public boolean isSendFailed() {
    return isSendFailed;
  }

  public void setIsSendFailed(boolean isSendFailed) {
    this.isSendFailed = isSendFailed;
  }

  ////////////////////////////////////////////////////////////////////////
  // Getters and Setters about Sync ////////////////////////////////////
  //////////////////////////////////////////////////////////////////////

  public static class Sync implements Parcelable {

    /**
     * Created lazily by the first get call with a nonzero id. It is static, so all Post(long)
     * instances draw their Sync from this one instance.
     */
    private static com.bytedance.common.utility.collection.f<Long, Sync> sSyncMap;

    /**
     * Returns null for id 0 without touching sSyncMap. For any other id it asks sSyncMap.a(id) for
     * a Sync. If that returns null, it creates a new Sync, passes it to sSyncMap.a(id, sync) and
     * returns it. Example: get(7) when sSyncMap.a(7) yields null creates a Sync, hands it over
     * with key 7 and returns that same object.
     */
    public static Sync get(long id) {
      if (id == 0) return null;
      if (sSyncMap == null) sSyncMap = new com.bytedance.common.utility.collection.f();
      Sync sync = sSyncMap.a(Long.valueOf(id));
      if (sync == null) {
        sync = new Sync();
        sSyncMap.a(Long.valueOf(id), sync);
      }
      return sync;
    }

    public StatusType mStatus;
    public int mForwardNum;
    public long mModifyTime;
    public int mCommentCount;
    public int mDiggCount;
    public List<User> mDiggUsers;
    public List<User> mDiggFriends;
    public List<Comment> mComments;

    public boolean isDigged;
    public boolean isTop;
    public boolean isRate;
    public boolean isStar;

    public Sync() {
    }

    /**
     * Read order mirrors writeToParcel below. mStatus sits between isTop and isRate, not beside
     * the other scalars at the top.
     */
    protected Sync(Parcel in) {
      mForwardNum = in.readInt();
      mModifyTime = in.readLong();
      mCommentCount = in.readInt();
      mDiggCount = in.readInt();
      mDiggUsers = in.createTypedArrayList(User.CREATOR);
      mDiggFriends = in.createTypedArrayList(User.CREATOR);
      mComments = in.createTypedArrayList(Comment.CREATOR);
      isDigged = in.readByte() != 0;
      isTop = in.readByte() != 0;
      int tmpMStatus = in.readInt();
      // -1 stands for a null status, and any other value indexes StatusType.values(). Reordering
      // the StatusType constants therefore changes what a parceled number decodes to. Example: 2
      // decodes to values()[2].
      mStatus = tmpMStatus == -1 ? null : StatusType.values()[tmpMStatus];
      isRate = in.readByte() != 0;
      isStar = in.readByte() != 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.mForwardNum);
      dest.writeLong(this.mModifyTime);
      dest.writeInt(this.mCommentCount);
      dest.writeInt(this.mDiggCount);
      // A null list is written as -1, which createTypedArrayList reads back as null, so null lists
      // survive the round trip.
      dest.writeTypedList(this.mDiggUsers);
      dest.writeTypedList(this.mDiggFriends);
      dest.writeTypedList(this.mComments);
      dest.writeByte(this.isDigged ? (byte) 1 : (byte) 0);
      dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
      // Writes the enum ordinal, or -1 for null, matching the decoding in Sync(Parcel).
      dest.writeInt(this.mStatus == null ? -1 : this.mStatus.ordinal());
      dest.writeByte(this.isRate ? (byte) 1 : (byte) 0);
      dest.writeByte(this.isStar ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Sync> CREATOR = new PostSyncCreator();

    @Override public int describeContents() {
      return 0;
    }
  }

  public StatusType getStatus() {
    return mSync.mStatus;
  }

  public void setStatus(StatusType status) {
    // Compares by reference, which for enum constants means identity. It notifies only on a real
    // change, including a change to or from null.
    if (mSync.mStatus != status) {
      mSync.mStatus = status;
      notifyObjectChanged();
    }
  }

  public int getForwardNum() {
    return mSync.mForwardNum;
  }

  public void setForwardNum(int forwardNum) {
    // Same guard in every value setter: an unchanged value writes nothing and posts no
    // notification.
    if (mSync.mForwardNum != forwardNum) {
      mSync.mForwardNum = forwardNum;
      notifyObjectChanged();
    }
  }

  public long getModifyTime() {
    return mSync.mModifyTime;
  }

  public void setModifyTime(long modifyTime) {
    if (mSync.mModifyTime != modifyTime) {
      mSync.mModifyTime = modifyTime;
      notifyObjectChanged();
    }
  }

  public int getCommentCount() {
    return mSync.mCommentCount;
  }

  public void setCommentCount(int commentCount) {
    if (mSync.mCommentCount != commentCount) {
      mSync.mCommentCount = commentCount;
      notifyObjectChanged();
    }
  }

  public int getDiggCount() {
    return mSync.mDiggCount;
  }

  public void setDiggCount(int diggCount) {
    if (mSync.mDiggCount != diggCount) {
      mSync.mDiggCount = diggCount;
      notifyObjectChanged();
    }
  }

  public List<User> getDiggUsers() {
    return mSync.mDiggUsers;
  }

  public void setDiggUsers(List<User> diggUsers) {
    // List setters skip the change check and always notify.
    mSync.mDiggUsers = diggUsers;
    notifyObjectChanged();
  }

  public List<Comment> getComments() {
    return mSync.mComments;
  }

  public void setComments(List<Comment> comments) {
    mSync.mComments = comments;
    notifyObjectChanged();
  }

  public boolean isDigged() {
    return mSync.isDigged;
  }

  public void setIsDigged(boolean isDigged) {
    if (mSync.isDigged != isDigged) {
      mSync.isDigged = isDigged;
      notifyObjectChanged();
    }
  }

  public boolean isTop() {
    return mSync.isTop;
  }

  public void setIsStar(boolean isStart) {
    if (mSync.isStar != isStart) {
      mSync.isStar = isStart;
      notifyObjectChanged();
    }
  }

  public boolean isStar() {
    return mSync.isStar;
  }

  public void setIsTop(boolean isTop) {
    if (mSync.isTop != isTop) {
      mSync.isTop = isTop;
      notifyObjectChanged();
    }
  }

  public boolean isRate() {
    return mSync.isRate;
  }

  public void setIsRate(boolean isRate) {
    if (mSync.isRate != isRate) {
      mSync.isRate = isRate;
      notifyObjectChanged();
    }
  }

  public int getFromWhere() {
    return mFromWhere;
  }

  public void setFromWhere(int fromWhere) {
    this.mFromWhere = fromWhere;
  }

  public float getPostRate() {
    return mPostRate;
  }

  public void setPostRate(float postRate) {
    this.mPostRate = postRate;
  }

  public String getPhone() {
    return mPhone;
  }

  public void setPhone(String phone) {
    this.mPhone = phone;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    this.mTitle = title;
  }

  public boolean isUserRepin() {
    return userRepin;
  }

  public void setUserRepin(boolean userRepin) {
    this.userRepin = userRepin;
  }

  public int getShowOrigin() {
    return mShowOrigin;
  }

  public void setShowOrigin(int showOrigin) {
    this.mShowOrigin = showOrigin;
  }

  public String getShowTips() {
    return mShowTips;
  }

  public void setShowTips(String showTips) {
    this.mShowTips = showTips;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * writeParcelable tolerates null, so absent objects such as mForum, mOrigin or a null mSync are
   * written as null markers and read back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.share_text);
    dest.writeString(this.share_title);
    // mId is written before mSync, and Post(Parcel) must read them in that same order.
    dest.writeLong(this.mId);
    dest.writeParcelable(this.mSync, flags);
    dest.writeString(this.logPb);
    dest.writeString(this.mReason);
    dest.writeLong(this.mCreateTime);
    dest.writeString(this.mContent);
    dest.writeString(this.mShareUrl);
    dest.writeParcelable(this.mForum, flags);
    dest.writeTypedList(this.mLargeImages);
    dest.writeTypedList(this.mThumbImages);
    dest.writeParcelable(this.mGroup, flags);
    // Writes the origin post recursively, including its own mSync and origin.
    dest.writeParcelable(this.mOrigin, flags);
    dest.writeParcelable(this.mUser, flags);
    dest.writeParcelable(this.mRole, flags);
    dest.writeInt(this.mShowCommentNum);
    dest.writeParcelable(this.mPosition, flags);
    // Booleans are encoded as 1 or 0 bytes, matching the != 0 test on the reading side.
    dest.writeByte((byte) (this.isDraft ? 1 : 0));
    dest.writeByte((byte) (this.isSendFailed ? 1 : 0));
    dest.writeString(this.mTitle);
    dest.writeString(this.mPhone);
    dest.writeInt(this.mFromWhere);
    dest.writeFloat(this.mPostRate);
    dest.writeByte((byte) (this.userRepin ? 1 : 0));
    dest.writeInt(this.mShowOrigin);
    dest.writeString(this.mShowTips);
  }
}
