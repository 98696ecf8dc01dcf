/*
 * Completes a gallery save from saveToGallery once storage permission is granted. It checks that
 * external storage is mounted, names the copy from the prefix plus a suffix from
 * BaseImageManager.getImageSuffix, skips the copy when a gallery file of the same length already
 * exists, and otherwise copies the file and notifies the media scanner. Each outcome is shown as a
 * toast; denial does nothing.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.permission.PermissionCallback;

import java.io.File;

final class SaveFileCallback extends PermissionCallback {
    final BaseImageManager manager;
    final Context context;
    final File file;
    final String imageUrl;
    final String fileNamePrefix;

    SaveFileCallback(BaseImageManager manager, Context context, File file, String imageUrl, String fileNamePrefix) {
        this.manager = manager;
        this.context = context;
        this.file = file;
        this.imageUrl = imageUrl;
        this.fileNamePrefix = fileNamePrefix;
    }

    @Override
    public final void onGranted() {
        if (!BaseImageManager.isExternalStorageMounted()) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a14);
            return;
        }
        String suffix = BaseImageManager.getImageSuffix(file.getAbsolutePath(), imageUrl);
        String fileName = fileNamePrefix + suffix;
        String galleryPath = manager.getGalleryPath();
        // Joins with a single slash whether or not the gallery path ends in one.
        String path = galleryPath.endsWith("/") ? galleryPath + fileName : galleryPath + "/" + fileName;
        File saveFile = new File(path);
        if (saveFile.isFile() && file.length() == saveFile.length()) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a15);
            return;
        }
        // Copies from the cached file's absolute path under the name built above.
        if (!FileUtils.copyFile(file.getAbsolutePath(), galleryPath, saveFile.getName())) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a12);
            return;
        }
        PackageUtils.notifyMediaScanner(context, path);
        ViewUtils.showToast(context, R.drawable.l_, R.string.a15);
    }

    @Override
    public final void onDenied(String permission) {
    }
}
