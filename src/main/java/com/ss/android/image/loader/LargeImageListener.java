/*
 * Receives an image list, a start position and an extra string.
 */
package com.ss.android.image.loader;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface LargeImageListener {
    void showLargeImage(List<ImageInfo> list, int position, String str);
}
