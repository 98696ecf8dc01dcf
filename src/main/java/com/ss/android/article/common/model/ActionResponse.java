/*
 * Error response with a code and tips, filled from the err_no and err_tips JSON keys and exposed
 * through the ErrorResponse getters. It can travel in a Parcel or through Java serialization.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.common.http.ErrorResponse;

import java.io.Serializable;

public class ActionResponse implements Parcelable, ErrorResponse, Serializable {
  /**
   * Fixed so that serialized instances stay readable after compatible changes to the class.
   */
  private static final long serialVersionUID = -3421113862435896477L;

  @SerializedName("err_no")
  public int mErrorCode;

  @SerializedName("err_tips")
  public String mErrorTips;

  @Override
  public int getErrorCode() {
    return mErrorCode;
  }

  @Override
  public String getErrorTips() {
    return mErrorTips;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Code first, then tips; the Parcel constructor reads them in this order.
    dest.writeInt(mErrorCode);
    dest.writeString(mErrorTips);
  }

  public ActionResponse() {
  }

  protected ActionResponse(Parcel inputParcel) {
    this.mErrorCode = inputParcel.readInt();
    this.mErrorTips = inputParcel.readString();
  }

  public static final Creator<ActionResponse> CREATOR = new ActionResponseCreator();
}
