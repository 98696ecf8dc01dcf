/*
 * Rebuilds EmojiModel objects through the model's Parcel constructor and makes typed arrays of
 * them; EmojiModel.CREATOR is its instance.
 */
package com.ss.android.emoji.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EmojiModelCreator implements Parcelable.Creator {
    EmojiModelCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmojiModel[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new EmojiModel(source);
    }
}
