/*
 * Shrinks an image file into a copy under the app cache's "compress_image" folder and returns that
 * copy, or null on failure. compressImage reads only the bounds first, sorts the image as wide
 * (width over three times height), tall (height over three times width) or normal, and copies
 * small files unchanged; larger ones are decoded, scaled down when an edge exceeds its limit, and
 * handed to saveBitmap, which lowers JPEG quality until the data fits the size limit. scaleBitmap
 * combines subsampled decoding from calculateInSampleSize, an exact resize on a canvas and an
 * EXIF-based rotation. compressImage is static synchronized, so concurrent calls run one at a
 * time.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public final class ImageCompressor {
    /**
     * 压缩总规则：宽高比大于3倍的就是更加细长的条状小图。
     */
    public static synchronized File compressImage(Context context, String imagePath) {
        File file = new File(imagePath);
        // Throws NullPointerException when no cache directory can be resolved, which reaches the
        // caller.
        String compressImagePathString = getCacheDirPath(context) + "/compress_image";
        File compressedDirFile = new File(compressImagePathString);
        if (!compressedDirFile.exists()) {
            compressedDirFile.mkdirs();
        }
        compressImagePathString = compressedDirFile.getAbsolutePath();
        File compressImageFile = null;

        // The current-millisecond prefix keeps repeated compressions of the same source name from
        // overwriting each other.
        String compressImageNameString = System.currentTimeMillis() + "_" + file.getName();
        BitmapFactory.Options imageSizeOptions = new BitmapFactory.Options();
        imageSizeOptions.inJustDecodeBounds = true; // 获取图片宽高即可
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
        // returned bitmap is null in that mode, which recycleBitmap ignores.
        recycleBitmap(BitmapFactory.decodeFile(imagePath, imageSizeOptions));
        int height = imageSizeOptions.outHeight;
        int width = imageSizeOptions.outWidth;
        // Example: 5000 by 1000 gives 5.0, the wide branch; 1000 by 5000 gives 0.2, below one
        // third, the tall branch; 3000 by 2000 gives 1.5, the normal branch.
        float whRatio = width / (float)height;
        Bitmap bitmap = null;
        boolean isSuccess = false;
        long imageSize = file.length() / 1024;// Unit: k
        if (whRatio > 3) {// 宽长图
            if (imageSize >= 500) {// 500k以内不压缩
                // Wide images are bounded by their longest edge: a 5000 by 1000 file of 600 KB
                // scales by 4096/5000 = 0.8192 to 4096 by 819, then must fit 500 KB.
                int originalMaxEadge = Math.max(width, height);
                int targetEadge = 4096;
                if (originalMaxEadge > targetEadge) {
                    bitmap = scaleBitmap(imagePath, width, height, targetEadge / (float)originalMaxEadge);
                } else {
                    // Reuses the options object with bounds-only switched off to decode the full
                    // image at its own size.
                    imageSizeOptions.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, imageSizeOptions);
                }
                isSuccess = saveBitmap(bitmap, 500, compressImagePathString, compressImageNameString);
            } else {
                isSuccess = FileUtils.copyFile(imagePath, compressImagePathString, compressImageNameString);
            }
        } else if (whRatio < 1 / 3f) { // 瘦长图
            // Tall images are compressed only from 1024 KB upward, and their shortest edge is
            // brought down to 440.
            if (imageSize >= 1024) {
                int originalMinEadge = Math.min(width, height);
                int targetEadge = 440;
                if (originalMinEadge > targetEadge) {
                    bitmap = scaleBitmap(imagePath, width, height, targetEadge / (float)originalMinEadge);
                } else {
                    imageSizeOptions.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, imageSizeOptions);
                }
                isSuccess = saveBitmap(bitmap, 1024, compressImagePathString, compressImageNameString);
            } else {
                isSuccess = FileUtils.copyFile(imagePath, compressImagePathString, compressImageNameString);
            }
        } else { // 正常图
            // Normal images: a 3000 by 2000 file of 400 KB exceeds 280 KB, so the short edge 2000
            // scales by 640/2000 = 0.32 to 960 by 640, then quality drops until it fits 280 KB.
            if (imageSize >= 280) {
                int originalMinEadge = Math.min(width, height);
                int targetEadge = 640;
                if (originalMinEadge > targetEadge) {
                    bitmap = scaleBitmap(imagePath, width, height, targetEadge / (float)originalMinEadge);
                } else {
                    imageSizeOptions.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, imageSizeOptions);
                }
                isSuccess = saveBitmap(bitmap, 280, compressImagePathString, compressImageNameString);
            } else {
                isSuccess = FileUtils.copyFile(imagePath, compressImagePathString, compressImageNameString);
            }
        }
        // Releases the decoded or scaled pixels once saveBitmap has written them; on the copy path
        // bitmap is still null.
        recycleBitmap(bitmap);
        // isSuccess is false when decoding or scaling returned null, because saveBitmap does
        // nothing for a null bitmap.
        if (isSuccess) {
            compressImageFile = new File(compressImagePathString, compressImageNameString);
            return compressImageFile;
        }
        return null;
    }

    /**
     * Prefers Context.getCacheDir and falls back to a private directory from getDir; any error or
     * empty result becomes NullPointerException, so callers receive either a non-empty path or an
     * exception.
     */
    private static String getCacheDirPath(Context context) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("Context is NUll");
        }
        String cacheDirPath = null;
        try {
            if (null != context.getCacheDir()) {
                cacheDirPath = context.getCacheDir().getPath();
            } else {
                String cacheDirStr = "/data/data/" + context.getPackageName() + "/cache/";
                File cacheDir = context.getDir(cacheDirStr, 0);
                if (null != cacheDir) {
                    cacheDirPath = cacheDir.getPath();
                }
            }
        } catch (Throwable t) {
            cacheDirPath = null;
        }
        if (StringUtils.isEmpty(cacheDirPath)) {
            throw new NullPointerException("Cannot Create Cache Dir");
        }
        return cacheDirPath;
    }

    private static boolean saveBitmap(Bitmap bitmap, int targetSize, String compressImagePathString, String compressImageNameString) {
        boolean isSuccess = false;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            ByteArrayInputStream isBm = null;
            try {
                // 循环判断如果压缩后图片是否大于targetSize k,大于继续压缩
                baos = new ByteArrayOutputStream();
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // Integer division compares sizes in whole KB: 512,999 bytes counts as 500 and
                // meets a 500 limit. Quality steps 100, 90 … 0, so at most eleven encodings run
                // and the quality-0 result is saved even if still too large.
                while (baos.toByteArray().length / 1024 > targetSize && quality > 0) {
                    quality -= 10;// 每次都减少10
                    baos.reset();// 重置baos即清空baos
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baoS中
                }
                isBm = new ByteArrayInputStream(baos.toByteArray());
                isSuccess = FileUtils.saveInputStream(isBm, compressImagePathString, compressImageNameString);
            } finally {
                // Both streams are closed in finally, so an exception from saving still releases
                // them before it reaches compressImage's caller.
                ParseUtils.closeQuietly(baos);
                ParseUtils.closeQuietly(isBm);
            }
        }
        return isSuccess;
    }

    /**
     * Returns a bitmap of the original size times factor, or null if decoding or allocation runs
     * out of memory or the file cannot be decoded.
     */
    private static Bitmap scaleBitmap(String filepath, int originalWidth, int originalHeight, float factor) {
        int targetWidth = (int)(originalWidth * factor);
        int targetHeight = (int)(originalHeight * factor);
        BitmapFactory.Options imageSizeOption = new BitmapFactory.Options();
        imageSizeOption.inJustDecodeBounds = true; // 获取图片宽高即可
        recycleBitmap(BitmapFactory.decodeFile(filepath, imageSizeOption));
        // Subsampling decodes at roughly the target size first, so the full-resolution pixels are
        // not held in memory.
        imageSizeOption.inSampleSize = calculateInSampleSize(imageSizeOption, targetWidth, targetHeight);
        imageSizeOption.inJustDecodeBounds = false;
        Bitmap bitmapWhole = null;
        try {
            bitmapWhole = BitmapFactory.decodeFile(filepath, imageSizeOption);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmapWhole == null) {
            return null;
        }
        // After a real decode, outWidth and outHeight hold the subsampled size, which the matrix
        // below stretches to the exact target.
        float bitmapWholeWidthF = imageSizeOption.outWidth;
        float bitmapWholeHeightF = imageSizeOption.outHeight;
        float bitmapWidthF = targetWidth;
        float bitmapHeightF = targetHeight;
        Matrix matrix = new Matrix();
        // Scaling pivots on the target centre and the bitmap is drawn centred there, so after
        // scaling it covers the whole canvas; the scale can exceed 1 when subsampling undershoots
        // the target.
        matrix.setScale(bitmapWidthF / bitmapWholeWidthF, bitmapHeightF / bitmapWholeHeightF, bitmapWidthF / 2, bitmapHeightF / 2);
        Bitmap bitmapInput = null;
        try {
            bitmapInput = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmapInput);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmapWhole, (bitmapWidthF / 2 - bitmapWhole.getWidth() / 2),
                (bitmapHeightF / 2 - bitmapWhole.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmapWhole.recycle();
        bitmapWhole = null;

        int rotation = readExifRotation(filepath);
        Bitmap inputBitmap = bitmapInput;
        Bitmap outputBitmap = null;
        // Only a non-zero EXIF rotation creates a rotated copy, and the unrotated canvas bitmap is
        // recycled once that copy exists.
        if (rotation > 0) {
            if (inputBitmap != null) {
                Matrix matrix02 = new Matrix();
                matrix02.postRotate(rotation);
                outputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), matrix02, true);
            }
            recycleBitmap(inputBitmap);
        } else {
            outputBitmap = bitmapInput;
        }
        return outputBitmap;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; flipped or missing orientations and
     * unreadable files give 0.
     */
    private static int readExifRotation(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotation = 0;
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
            }
            return rotation;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000 by 3000 source with an 853 by 640 target gives ratios round(4.69) = 5
        // for both, so the sample size starts at 5.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we should get more
        // aggressive with sample down a bit more.
        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Continuing that example: 12,000,000 pixels over 25 is 480,000, below the cap of 853 ×
        // 640 × 2 = 1,091,840, so 5 is kept.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    private static void recycleBitmap(Bitmap src) {
        // Tolerates null, such as the result of a bounds-only decode, and avoids recycling the
        // same bitmap twice.
        if (null != src && !src.isRecycled()) {
            src.recycle();
        }
    }
}
