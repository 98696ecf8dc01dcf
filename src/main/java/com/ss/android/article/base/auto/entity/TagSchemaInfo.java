/*
 * Gson-mapped set of start, end and schema values that can also travel in a Parcel. writeToParcel
 * and the parcel constructor handle them in the same order: mStart, mEnd, mSchema.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TagSchemaInfo implements Parcelable {
  @SerializedName("start") public int mStart;
  @SerializedName("end") public int mEnd;
  @SerializedName("schema") public String mSchema;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mStart);
    dest.writeInt(mEnd);
    dest.writeString(mSchema);
  }

  public TagSchemaInfo() {
  }

  /**
   * Must keep the writer's order. A null mSchema round-trips as null through readString.
   */
  protected TagSchemaInfo(Parcel in) {
    mStart = in.readInt();
    mEnd = in.readInt();
    mSchema = in.readString();
  }

  public static final Creator<TagSchemaInfo> CREATOR = new TagSchemaInfoCreator();
}
