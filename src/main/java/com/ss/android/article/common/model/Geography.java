/*
 * Location value made of longitude, latitude and a position string, mapped from same-named JSON
 * keys. It can travel in a Parcel or through Java serialization.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Geography implements Parcelable, Serializable {
  @SerializedName("longitude")
  public float mLongitude;
  @SerializedName("latitude")
  public float mLatitude;
  @SerializedName("position")
  public String mPosition;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Two floats, then the string; the Parcel constructor relies on this order.
    dest.writeFloat(mLongitude);
    dest.writeFloat(mLatitude);
    dest.writeString(mPosition);
  }

  public Geography() {
  }

  /**
   * Convenience constructor; the no-argument one leaves the coordinates at 0 and the position
   * null.
   */
  public Geography(float longitude, float latitude, String position) {
    mLongitude = longitude;
    mLatitude = latitude;
    mPosition = position;
  }

  protected Geography(Parcel inputParcel) {
    this.mLongitude = inputParcel.readFloat();
    this.mLatitude = inputParcel.readFloat();
    this.mPosition = inputParcel.readString();
  }

  public static final Creator<Geography> CREATOR = new GeographyCreator();
}
