/*
 * Holds a single count that can be passed in a Parcel as one int or through Java serialization,
 * since it implements both Parcelable and Serializable.
 */
package com.ss.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class InstructionVideoTagBean implements Parcelable,Serializable{
    public int count;
    public InstructionVideoTagBean() {
    }

    /**
     * Reads back the one int that writeToParcel writes; the no-arg constructor leaves count at 0.
     */
    protected InstructionVideoTagBean(Parcel in) {
        count = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }

    public static final Creator<InstructionVideoTagBean> CREATOR = new Creator<InstructionVideoTagBean>() {
        @Override
        public InstructionVideoTagBean createFromParcel(Parcel in) {
            return new InstructionVideoTagBean(in);
        }

        @Override
        public InstructionVideoTagBean[] newArray(int size) {
            return new InstructionVideoTagBean[size];
        }
    };
}
