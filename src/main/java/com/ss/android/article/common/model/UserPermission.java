/*
 * Parcelable set of permissions for one user id, sent as the ordinals of UserPermType constants.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserPermission implements Parcelable {
  public long mUserId;
  public List<UserPermType> mPermissions;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(mUserId);
    // A null list is still written as a list, since the constructor always reads one.
    if (mPermissions != null) {
      List<Integer> permInts = new ArrayList<>();
      for (UserPermType permType : mPermissions) {
        // Ordinals depend on declaration order, so reordering UserPermType changes how parceled
        // data decodes.
        permInts.add(permType.ordinal());
      }
      out.writeList(permInts);
    } else {
      out.writeList(null);
    }
  }

  public UserPermission() {
  }

  protected UserPermission(Parcel inputParcel) {
    this.mUserId = inputParcel.readLong();
    List<Integer> permInts = new ArrayList<>();
    // A list written as null reads back with no elements, so mPermissions ends up empty rather
    // than null.
    inputParcel.readList(permInts, Integer.class.getClassLoader());
    this.mPermissions = new ArrayList<>();
    for (Integer intValue : permInts) {
      // Maps each ordinal back to its constant, so 3 becomes THREAD_SET_STAR.
      mPermissions.add(UserPermType.values()[intValue]);
    }
  }

  public static final Creator<UserPermission> CREATOR = new UserPermissionCreator();

}
