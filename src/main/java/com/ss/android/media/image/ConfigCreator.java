/*
 * Parcelable creator for MediaChooserConfig: createFromParcel hands the parcel to the config's
 * parcel constructor, and newArray returns an array of the given size with null elements.
 */
package com.ss.android.media.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MediaChooserConfig from a parcel.
 */
final class ConfigCreator implements Parcelable.Creator<MediaChooserConfig> {
    ConfigCreator() {
    }

    @Override
    public final MediaChooserConfig createFromParcel(Parcel source) {
        return new MediaChooserConfig(source);
    }

    @Override
    public final MediaChooserConfig[] newArray(int size) {
        return new MediaChooserConfig[size];
    }
}
