/*
 * Parcelable creator for Concern: builds each instance with the Concern(Parcel) constructor and
 * makes Concern arrays of the given size.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ConcernCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new Concern[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new Concern(parcel);
  }
}
