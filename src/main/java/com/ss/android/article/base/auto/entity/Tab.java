/*
 * Describes a feed tab that Gson fills from the JSON keys named in SerializedName, and that can
 * also travel in a Parcel or through Java serialization. Sub-tabs nest recursively through
 * mSubTabs, and two nested classes carry the extra and forum parts, each with its own parcel
 * format. The parcel format leaves out mTabEtStatus, and leaves out mQueryDict in ExtraInfo, so
 * after a parcel round trip these read back as 0 and null.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Tab implements Parcelable, Serializable {

  /**
   * Fixed so that compatible field changes keep previously serialized tabs readable.
   */
  private static final long serialVersionUID = -4686025904984936470L;

  @SerializedName("name") public String mName;
  @SerializedName("sole_name") public String mSingleName;
  @SerializedName("url") public String mUrl;
  @SerializedName("refresh_interval") public int mRefreshInterval;
  @SerializedName("extra") public ExtraInfo mExtras;
  @SerializedName("table_type") public int mTableType;
  @SerializedName("need_common_params") public int mNeedCommonParams;
  @SerializedName("type_id") public long mTypeId;
  @SerializedName("forumInfo") public ConcernForumInfo mForum;
  @SerializedName("new_feed") public boolean mIsNewFeed;
  @SerializedName("sub_tabs") public ArrayList<Tab> mSubTabs;
  @SerializedName("params") public Map<String, String> mParams;
  @SerializedName("tab_et_status") public int mTabEtStatus;

  /**
   * 当前tabs的扩充参数，目前包括发帖按钮的展示
   */
  public static final int TAB_SHOW_POST_BTN = 1;

  public Tab() {
  }

  /**
   * Tests one bit of mTabEtStatus. Example: 3 & 1 = 1 gives true, while 2 & 1 = 0 gives false.
   * Other bits do not affect the result.
   */
  public boolean tabShowPostBtn() {
    return (mTabEtStatus & TAB_SHOW_POST_BTN) > 0;
  }

  /**
   * Reads in the same order writeToParcel writes. Note that mSingleName comes after mForum, not
   * next to mName. mTabEtStatus is not in the parcel, so a Tab rebuilt here has it as 0 and
   * tabShowPostBtn() returns false.
   */
  protected Tab(Parcel in) {
    mName = in.readString();
    mUrl = in.readString();
    mRefreshInterval = in.readInt();
    mExtras = (ExtraInfo) in.readParcelable(ExtraInfo.class.getClassLoader());
    mTableType = in.readInt();
    mNeedCommonParams = in.readInt();
    mTypeId = in.readLong();
    mForum =
        (ConcernForumInfo) in.readParcelable(ConcernForumInfo.class.getClassLoader());
    mSingleName = in.readString();
    // Written as 1 or 0, and any value other than 1 reads as false.
    mIsNewFeed = (in.readInt() == 1);
    // Rebuilds sub-tabs through Tab.CREATOR at any depth. A null list, written as -1, comes back
    // as null.
    mSubTabs = in.createTypedArrayList(CREATOR);
    int count = in.readInt();
    // Always a fresh, non-null map, even when the writer had null or empty mParams and wrote a
    // count of 0. LinkedTreeMap iterates its pairs in the order they were read.
    mParams = new LinkedTreeMap<>();
    for (int i = 0; i < count; i++) {
      String key = in.readString();
      String value = in.readString();
      mParams.put(key, value);
    }
  }

  public static final Creator<Tab> CREATOR = new TabCreator();

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The field order here defines the parcel format and must match Tab(Parcel) exactly.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mName);
    dest.writeString(mUrl);
    dest.writeInt(mRefreshInterval);
    dest.writeParcelable(mExtras, flags);
    dest.writeInt(mTableType);
    dest.writeInt(mNeedCommonParams);
    dest.writeLong(mTypeId);
    dest.writeParcelable(mForum, flags);
    dest.writeString(mSingleName);
    dest.writeInt(mIsNewFeed ? 1 : 0);
    dest.writeTypedList(mSubTabs);
    // Null and empty maps both write a count of 0, so the reader cannot tell them apart. Example:
    // a map holding key a with value 1 writes 1, then a, then 1.
    if (mParams != null && !mParams.isEmpty()) {
      dest.writeInt(mParams.size());
      for (Map.Entry<String, String> entry : mParams.entrySet()) {
        dest.writeString(entry.getKey());
        dest.writeString(entry.getValue());
      }
    } else {
      dest.writeInt(0);
    }
  }

  public static class ExtraInfo implements Parcelable, Serializable {
    @SerializedName("umeng_name") public String mUmengName;
    @SerializedName("query_dict") public String mQueryDict;
    private static final long serialVersionUID = -5391093573394695366L;

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Parcels only mUmengName. mQueryDict is neither written here nor read in ExtraInfo(Parcel),
     * so it is null after a parcel round trip.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mUmengName);
    }

    public ExtraInfo() {
    }

    protected ExtraInfo(Parcel in) {
      mUmengName = in.readString();
    }

    public static final Creator<ExtraInfo> CREATOR = new ExtraInfoCreator();
  }

  /**
   * Parcelable and Serializable, like Tab and ExtraInfo.
   */
  public static class ConcernForumInfo implements Parcelable, Serializable {
    @SerializedName("forum_id") public long mId;
    @SerializedName("forum_name") public String mName;
    @SerializedName("show_et_status") public int mShowEtStatus;

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The order mId, mName, mShowEtStatus must match ConcernForumInfo(Parcel) below.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(mId);
      dest.writeString(mName);
      dest.writeInt(mShowEtStatus);
    }

    protected ConcernForumInfo(Parcel in) {
      mId = in.readLong();
      mName = in.readString();
      mShowEtStatus = in.readInt();
    }

    public static final Creator<ConcernForumInfo> CREATOR = new ConcernForumInfoCreator();
  }
}
