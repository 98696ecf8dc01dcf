/*
 * Parcelable group summary with an id, title, thumbnail URL, open URL and an optional media type.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Group implements Parcelable {
  public long mId;
  public String mTitle;
  public String mThumbUrl;
  public String mOpenUrl;

  public MediaType mMediaType;

  public Group() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mId);
    dest.writeString(mTitle);
    dest.writeString(mThumbUrl);
    dest.writeString(mOpenUrl);
    // The enum travels as its ordinal, with -1 standing for null; the second-declared MediaType
    // constant is written as 1.
    if (mMediaType == null) {
      dest.writeInt(-1);
    } else {
      dest.writeInt(mMediaType.ordinal());
    }
  }

  protected Group(Parcel in) {
    mId = in.readLong();
    mTitle = in.readString();
    mThumbUrl = in.readString();
    mOpenUrl = in.readString();
    int tmpMediaType = in.readInt();
    // Indexes into MediaType.values(), so both ends need the same declaration order of MediaType
    // constants.
    mMediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Group> CREATOR = new GroupCreator();

}
