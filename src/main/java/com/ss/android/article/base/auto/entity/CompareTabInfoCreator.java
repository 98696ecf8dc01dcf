/*
 * Rebuilds Concern.CompareTabInfo objects from a Parcel through its parcel constructor and
 * allocates typed CompareTabInfo arrays of the requested size.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CompareTabInfoCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new Concern.CompareTabInfo[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new Concern.CompareTabInfo(parcel);
  }
}
