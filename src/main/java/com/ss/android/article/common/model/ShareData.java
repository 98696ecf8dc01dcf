/*
 * Parcelable bundle of share content: title, body text, image URL, target URL and a source string.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable {
  public String mTitle;
  public String mContent;
  public String mImageUrl;
  public String mShareUrl;
  public String mShareSource;

  public ShareData() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Five strings in a fixed order that the Parcel constructor mirrors; a new field has to be
    // added at the same position in both.
    dest.writeString(mTitle);
    dest.writeString(mContent);
    dest.writeString(mImageUrl);
    dest.writeString(mShareUrl);
    dest.writeString(mShareSource);
  }

  protected ShareData(Parcel inputParcel) {
    this.mTitle = inputParcel.readString();
    this.mContent = inputParcel.readString();
    this.mImageUrl = inputParcel.readString();
    this.mShareUrl = inputParcel.readString();
    this.mShareSource = inputParcel.readString();
  }

  public static final Creator<ShareData> CREATOR = new ShareDataCreator();
}
