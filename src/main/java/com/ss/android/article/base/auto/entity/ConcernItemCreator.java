/*
 * Parcelable creator for ConcernItem: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray allocates a null-filled typed array.
 */
package com.ss.android.article.base.auto.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ConcernItemCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ConcernItem[paramInt];
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new ConcernItem(paramParcel);
  }
}
