/*
 * Saves, scales and locates camera images. saveBitmap writes a downscaled JPEG under the camera
 * folder on external storage, using scaleBitmap, which never enlarges. getPathFromUri maps a
 * content Uri back to a file path through the media store.
 */
package com.ss.android.media.camera.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    /**
     * Returns the saved file's absolute path, or an empty string when creating or writing the file
     * throws IOException. The file name is the current millisecond time, so two saves in the same
     * millisecond target the same file.
     */
    public static String saveBitmap(Bitmap bitmap, int quality, int newWidth, int newHeight) {
        File fileDir = new File(getCameraImageDir());
        if (!fileDir.exists() || fileDir.isFile()) {
            fileDir.mkdirs();
        }
        String path;
        path = getCameraImageDir() + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(
                    fos);
            Bitmap newBitmap = scaleBitmap(bitmap, newWidth, newHeight);
            int finalQuality = quality;
            // Quality outside 0..100 falls back to full quality: 150 becomes 100, while 0 is kept.
            if (finalQuality < 0 || finalQuality > 100) {
                finalQuality = 100;
            }
            newBitmap.compress(Bitmap.CompressFormat.JPEG, finalQuality, bos);// 把剧照写入指定路径
            bos.flush();
            bos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scales by separate x and y factors, so the aspect ratio changes unless the targets keep it.
     * Negative targets, or a target wider or taller than the source, return the same bitmap
     * unchanged. For example, 4000x3000 scaled to 2000x1500 uses factors 0.5 and 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();
        if (newWidth < 0 || newWidth > bitmapWidth || newHeight < 0 || newHeight > bitmapHeight) {
            return bitmap;
        }
        float scaleWidth = ((float) newWidth) / bitmapWidth;
        float scaleHeight = ((float) newHeight) / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
    }

    private static String getCameraImageDir() {
        String autoPath = Environment.getExternalStorageDirectory() + "/autoLite";
        String dir = autoPath + "/cameraImg";
        return dir;
    }

    /**
     * Reads the media store DATA column from the first row for the Uri. When the query returns no
     * cursor, the Uri's own path is used instead, and any exception leaves the result null.
     */
    public static String getPathFromUri(Uri uri, ContentResolver resolver) {
        String path = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = resolver.query(uri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                path = cursor.getString(column_index);
                cursor.close();
            } else {
                path = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
