/*
 * Completes BaseImageManager.saveImage once write permission is granted: with storage mounted, it
 * names the copy from the prefix plus a suffix derived from the cache path and URL, treats a
 * gallery file of equal length as already saved, and otherwise copies the cached .dat file into
 * the gallery and notifies the media scanner. Denial does nothing.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.permission.PermissionCallback;

import java.io.File;

final class SaveUrlCallback extends PermissionCallback {
    final BaseImageManager manager;
    final Context context;
    /**
     * sourcePath and file name the same cache entry: the path drives suffix detection and the
     * copy, while the File supplies the length compared with an existing gallery copy.
     */
    final String sourcePath;
    final String imageUrl;
    final String fileNamePrefix;
    final File file;

    SaveUrlCallback(BaseImageManager manager, Context context, String sourcePath, String imageUrl, String fileNamePrefix, File file) {
        this.manager = manager;
        this.context = context;
        this.sourcePath = sourcePath;
        this.imageUrl = imageUrl;
        this.fileNamePrefix = fileNamePrefix;
        this.file = file;
    }

    @Override
    public final void onGranted() {
        if (!BaseImageManager.isExternalStorageMounted()) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a14);
            return;
        }
        String suffix = BaseImageManager.getImageSuffix(sourcePath, imageUrl);
        String fileName = fileNamePrefix + suffix;
        String galleryPath = manager.getGalleryPath();
        String path = galleryPath.endsWith("/") ? galleryPath + fileName : galleryPath + "/" + fileName;
        File saveFile = new File(path);
        if (saveFile.isFile() && file.length() == saveFile.length()) {
            ViewUtils.showToast(context, R.drawable.l_, R.string.a15);
            return;
        }
        // The source path goes through FileUtils.resolveFilePath before the copy, as in
        // saveImage's pre-M branch.
        if (!FileUtils.copyFile(FileUtils.resolveFilePath(sourcePath), galleryPath, fileName)) {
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
