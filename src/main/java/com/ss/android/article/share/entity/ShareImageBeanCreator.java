/*
 * Parcelable.Creator for ShareImageBean. It rebuilds an instance through the bean's Parcel
 * constructor and allocates typed arrays during unparceling.
 */
package com.ss.android.article.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareImageBeanCreator implements Parcelable.Creator {
    ShareImageBeanCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new ShareImageBean[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ShareImageBean(source);
    }
}
