/*
 * A value that travels between components inside a Parcel, carrying a start position, an end
 * position and a user id.
 */
package com.ss.android.auto.ugc.video.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TextExtraStruct implements Parcelable {

    //贴纸中礼貌打赏的开始位置
    public int startPlayStickerGift;
    //贴纸中礼貌打赏的结束位置
    public int finishPlayStickerGift;
    //贴纸中礼貌打赏的用户id
    public long user_id;

    /**
     * This field is not written to the parcel, so a copy read back always has false here.
     */
    public boolean isAddPosition;

    public static final Creator<TextExtraStruct> CREATOR = new Creator<TextExtraStruct>() {
        @Override
        public TextExtraStruct createFromParcel(Parcel parcel) {
            return new TextExtraStruct(parcel);
        }

        @Override
        public TextExtraStruct[] newArray(int size) {
            return new TextExtraStruct[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: two ints, then a
        // long.
        dest.writeInt(this.startPlayStickerGift);
        dest.writeInt(this.finishPlayStickerGift);
        dest.writeLong(user_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public TextExtraStruct() {
    }

    protected TextExtraStruct(Parcel in) {
        this.startPlayStickerGift = in.readInt();
        this.finishPlayStickerGift = in.readInt();
        user_id = in.readLong();
    }
}
