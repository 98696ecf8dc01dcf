/*
 * Creator callbacks that build VerticalViewPager.SavedState from a parcel with the given class
 * loader, and typed arrays of the requested size.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator
        implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object[] newArray(int i) {
        return new VerticalViewPager.SavedState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classloader) {
        return new VerticalViewPager.SavedState(parcel, classloader);
    }
}
