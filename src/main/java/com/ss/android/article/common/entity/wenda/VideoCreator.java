/*
 * Parcelable creator for WendaEntity.Video that delegates to its protected Parcel constructor,
 * which this class can call because it shares the package.
 */
package com.ss.android.article.common.entity.wenda;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<WendaEntity.Video> {
    @Override
    public final WendaEntity.Video createFromParcel(Parcel source) {
        return new WendaEntity.Video(source);
    }

    @Override
    public final WendaEntity.Video[] newArray(int i) {
        // Allocates an array of nulls of the requested size, as the Creator contract expects.
        return new WendaEntity.Video[i];
    }
}
