/*
 * Decodes image files into Bitmaps with power-of-two subsampling, saves byte arrays to files,
 * reads the EXIF rotation and rotates bitmaps. loadSampled and loadScaled stamp the file's
 * modification time and hand off to decodeSampled and decodeScaled. Both decoders read the file
 * twice with separate streams: a bounds-only pass (inJustDecodeBounds) for the image size, then a
 * real decode with the computed inSampleSize. Most failures come back as null or false;
 * decodeSampled and saveBytes close their stream and rethrow throwables that are not Exceptions.
 */
package com.bytedance.common.utility;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    /**
     * Returns null for a non-positive requested size, a path that is not a regular file, or any
     * Exception; a null config decodes as RGB_565.
     */
    public static Bitmap decodeSampled(File file, int reqWidth, int reqHeight, Config config) {
        Bitmap bitmap = null;
        if (!(reqWidth <= 0 || reqHeight <= 0)) {
            FileInputStream fileInputStream = null;
            try {
                if (!file.isFile()) {
                    return null;
                }
                Options options = new Options();
                options.inJustDecodeBounds = true;
                fileInputStream = new FileInputStream(file);
                BitmapFactory.decodeStream(fileInputStream, null, options);
                // Closed after the bounds pass; the real decode below opens a new stream from the
                // start of the file.
                fileInputStream.close();
                int width = options.outWidth;
                int height = options.outHeight;
                // Example: 4000x3000 with a 1000x1000 request halves to 2000x1500, then 1000x750,
                // stopping at sampleSize 4, so one side may end below the request but each stays
                // under twice it. If the bounds pass fails, outWidth and outHeight are -1 and
                // sampleSize stays 1.
                int sampleSize = 1;
                // 宽高都小于目标的两倍之前不断减半采样
                while (width / 2 >= reqWidth || height / 2 >= reqHeight) {
                    width /= 2;
                    height /= 2;
                    sampleSize *= 2;
                }
                // A fresh Options leaves inJustDecodeBounds off, so this pass returns pixels.
                options = new Options();
                options.inSampleSize = sampleSize;
                options.inPurgeable = true;
                if (config != null) {
                    options.inPreferredConfig = config;
                } else {
                    options.inPreferredConfig = Config.RGB_565;
                }
                fileInputStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
                fileInputStream.close();
                return bitmap;
            } catch (Exception e) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw th;
            }
        }
        return null;
    }

    /**
     * Deletes the file when its size cannot be read or the decode returns null; any Exception is
     * swallowed and whatever bitmap was decoded, possibly null, is returned.
     */
    private static Bitmap decodeScaled(File file, int targetWidth, boolean useArgb8888) {
        Bitmap bitmap = null;
        int sampleSize = 1;
        try {
            Options options = new Options();
            options.inJustDecodeBounds = true;
            FileInputStream fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                file.delete();
            } else {
                // Halves only while width is at least twice targetWidth and height is at least
                // 4000: 4000x8000 with targetWidth 1000 gives 2000x4000, then 1000x2000, ending at
                // sampleSize 4.
                while (options.outWidth >= targetWidth * 2 && options.outHeight >= 4000) {
                    options.outWidth /= 2;
                    options.outHeight /= 2;
                    sampleSize *= 2;
                }
                options = new Options();
                options.inSampleSize = sampleSize;
                options.inPurgeable = true;
                options.inPreferredConfig = useArgb8888 ? Config.ARGB_8888 : Config.RGB_565;
                fileInputStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
                fileInputStream.close();
                if (bitmap == null) {
                    file.delete();
                }
            }
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    /**
     * Creates the directory if needed and overwrites any existing file; returns false on failure,
     * with the exception logged.
     */
    public static boolean saveBytes(byte[] data, String dirPath, String fileName) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(dirPath);
            // The second exists() covers mkdirs failing because the directory appeared in the
            // meantime.
            if (!file.exists() && !file.mkdirs() && !file.exists()) {
                return false;
            }
            File target = new File(file, fileName);
            fileOutputStream = new FileOutputStream(target);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            Logger.d("BitmapUtils", "save image exception " + e);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees; a missing tag defaults to 1
     * and, like mirrored values, yields 0, as does an IOException.
     */
    public static int readExifRotation(String path) {
        int rotation = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return rotation;
        }
    }

    /**
     * Returns null for null input; otherwise a filtered bitmap rotated by the matrix, and the
     * source is not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap source = bitmap;
        if (source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap loadSampled(String path, int reqWidth, int reqHeight, Config config) {
        try {
            File file = new File(path);
            if (file.isFile()) {
                try {
                    // Touching the modification time is best-effort; a failure there does not stop
                    // the decode.
                    file.setLastModified(System.currentTimeMillis());
                } catch (Exception ignored) {
                }
                return decodeSampled(file, reqWidth, reqHeight, config);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadScaled(String path, int targetWidth, boolean useArgb8888) {
        File file = new File(path);
        // Checks exists(), not isFile(); a directory gets through and fails inside decodeScaled,
        // which returns null.
        if (!file.exists()) {
            return null;
        }
        try {
            file.setLastModified(System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        try {
            return decodeScaled(file, targetWidth, useArgb8888);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
