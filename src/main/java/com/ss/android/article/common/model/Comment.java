/*
 * Parcelable comment record that carries its author and, recursively, the comment it replies to,
 * plus a list of user positions.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Comment implements Parcelable {
  public long mId;
  public String mContent;
  public long mCreateTime;
  public int mDiggCount;
  public boolean isDigged;
  public User mUser;
  public Comment mReplyComment;
  public boolean isCanDelete;
  public List<UserPosition> mUserPosition;

  public Comment() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mId);
    dest.writeString(mContent);
    dest.writeLong(mCreateTime);
    dest.writeInt(mDiggCount);
    // Booleans travel as single bytes, and any nonzero byte reads back as true.
    dest.writeByte(isDigged ? (byte)1 : (byte)0);
    dest.writeParcelable(mUser, flags);
    // The reply comment is written with the same method, so a chain of replies is nested
    // depth-first; a null reply is written as null and read back as null.
    dest.writeParcelable(mReplyComment, flags);
    dest.writeByte(isCanDelete ? (byte)1 : (byte)0);
    // Written as a typed list so the constructor can rebuild it with UserPosition.CREATOR; a null
    // list comes back null.
    dest.writeTypedList(mUserPosition);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them.
   */
  protected Comment(Parcel in) {
    mId = in.readLong();
    mContent = in.readString();
    mCreateTime = in.readLong();
    mDiggCount = in.readInt();
    isDigged = in.readByte() != 0;
    mUser = in.readParcelable(User.class.getClassLoader());
    mReplyComment = in.readParcelable(Comment.class.getClassLoader());
    isCanDelete = in.readByte() != 0;
    mUserPosition = in.createTypedArrayList(UserPosition.CREATOR);
  }

  public static final Creator<Comment> CREATOR = new CommentCreator();
}
