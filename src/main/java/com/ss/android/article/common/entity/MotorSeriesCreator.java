/*
 * Parcelable.Creator for MotorCardEntry.MotorSeries, declared raw but returning typed values;
 * MotorSeries.CREATOR uses it, and MotorCardEntry reads its list through it.
 */
package com.ss.android.article.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MotorSeriesCreator implements Parcelable.Creator {
    @Override
    public final MotorCardEntry.MotorSeries createFromParcel(Parcel parcel) {
        return new MotorCardEntry.MotorSeries(parcel);
    }

    @Override
    public final MotorCardEntry.MotorSeries[] newArray(int size) {
        return new MotorCardEntry.MotorSeries[size];
    }
}
