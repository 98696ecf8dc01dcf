/*
 * Creates a banner image view of type T and displays a source object in it; implementations must
 * be Serializable.
 */
package com.ss.android.common.view.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
