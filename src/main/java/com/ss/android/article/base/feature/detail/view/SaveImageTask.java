/*
 * Saves the dialog's image in the background. If the image is already in the Fresco disk cache, it
 * is saved to the gallery under a file name made from the MD5 of its URL. Otherwise it is fetched
 * through WebDownloadUtils with the dialog's image manager.
 */
package com.ss.android.article.base.feature.detail.view;

import android.net.Uri;

import com.bytedance.common.utility.DigestUtils;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.WebDownloadUtils;

import java.io.File;

final class SaveImageTask implements Runnable {
    final SaveImageClickListener clickListener;

    SaveImageTask(SaveImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        // Hashing the URL gives a stable name, so the same URL always produces the same file name.
        String fileName = DigestUtils.md5Hex(this.clickListener.dialog.imageUrl);
        File cachedFile = FrescoUtils.getCachedFile(Uri.parse(this.clickListener.dialog.imageUrl));
        if (cachedFile != null && cachedFile.exists()) {
            this.clickListener.dialog.imageSaver.saveToGallery(this.clickListener.dialog.activity, fileName,
                    this.clickListener.dialog.imageUrl);
        } else if (this.clickListener.dialog.imageInfo == null) {
            // A dialog built from a bare URL has no ImageInfo, so one is made from the URL alone.
            WebDownloadUtils.preloadImage(this.clickListener.dialog.activity,
                    new ImageInfo(this.clickListener.dialog.imageUrl, null), this.clickListener.dialog.imageSaver);
        } else {
            WebDownloadUtils.preloadImage(this.clickListener.dialog.activity, this.clickListener.dialog.imageInfo,
                    this.clickListener.dialog.imageSaver);
        }

    }
}
