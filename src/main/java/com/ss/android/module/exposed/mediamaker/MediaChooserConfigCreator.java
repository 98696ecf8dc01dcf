/*
 * Rebuilds MediaChooserConfig instances from a Parcel and creates arrays of them, serving as that
 * class's CREATOR.
 */
package com.ss.android.module.exposed.mediamaker;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaChooserConfigCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int size)
    {
        return new MediaChooserConfig[size];
    }

    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new MediaChooserConfig(in);
    }
}
