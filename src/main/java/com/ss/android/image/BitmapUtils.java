/*
 * Decodes image files into scaled bitmaps rotated by their EXIF orientation, and can crop them to
 * a centred square. Both decoders follow the same path. A bounds-only decode reads the size, and a
 * target size is chosen that keeps the aspect ratio. calculateInSampleSize then picks a
 * subsampling factor. The subsampled bitmap is drawn through a scaling matrix onto a fresh
 * ARGB_8888 bitmap, which is then rotated. Failing to read the size, decode the file or allocate
 * the target bitmap returns null instead of throwing.
 */
package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

public final class BitmapUtils {
    // Decodes a thumbnail whose larger side is scaled towards 160 pixels, honouring EXIF orientation.
    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, and the
        // same options object is reused for the real decode below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // A file that cannot be read as an image leaves these bounds non-positive, so null is
        // returned before anything is allocated.
        if (height <= 0 || width <= 0) {
            return null;
        }
        float aspectRatio = ((float) width) / ((float) height);
        int targetHeight = height;
        int targetWidth = width;
        // Images larger than 160 on either side are resized so their shorter side becomes 160 and
        // the aspect ratio is kept. For example, 300 wide by 600 high gives a ratio of 0.5, so the
        // target is 160 wide by 320 high. Smaller images keep their size.
        if (((float) height) > 160.0f || ((float) width) > 160.0f) {
            if (aspectRatio < 1.0f) {
                targetHeight = (int) (((float) height) * (160.0f / ((float) width)));
                targetWidth = 160;
            } else if (aspectRatio > 1.0f) {
                targetWidth = (int) (((float) width) * (160.0f / ((float) height)));
                targetHeight = 160;
            } else {
                targetHeight = 160;
                targetWidth = 160;
            }
        }
        if (targetHeight <= 0 || targetWidth <= 0) {
            return null;
        }
        // calculateInSampleSize reads the full bounds still held in options, so it must run before
        // the real decode overwrites them.
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (decoded == null) {
            return null;
        }
        width = options.outWidth;
        height = options.outHeight;
        // The decoded bitmap is placed centred on this pivot and the matrix scales about the same
        // point, so the picture stays centred in the target.
        float pivotX = ((float) targetWidth) / 2.0f;
        float pivotY = ((float) targetHeight) / 2.0f;
        Matrix matrix = new Matrix();
        // After decoding, options.outWidth and outHeight hold the subsampled size, so these
        // factors stretch the decoded bitmap to the target size. The extra 0.5 scales slightly
        // past it.
        matrix.setScale((((float) targetWidth) + 0.5f) / ((float) options.outWidth), (((float) targetHeight) + 0.5f) / ((float) options.outHeight), pivotX, pivotY);
        Bitmap result;
        try {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);
        // The halves use integer division, so an odd width or height shifts the image by half a
        // pixel; the filter flag smooths the scaled drawing.
        canvas.drawBitmap(decoded, pivotX - ((float) (decoded.getWidth() / 2)), pivotY - ((float) (decoded.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The pixels have now been drawn into result, so the decoded bitmap can be released at
        // once.
        decoded.recycle();
        try {
            int attributeInt = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix rotation = new Matrix();
            // EXIF orientation values 6, 3 and 8 map to rotations of 90, 180 and 270 degrees. Any
            // other value, including the default 0, keeps an identity matrix, and the bitmap is
            // copied unrotated.
            if (attributeInt == 6) {
                rotation.postRotate(90.0f);
            } else if (attributeInt == 3) {
                rotation.postRotate(180.0f);
            } else if (attributeInt == 8) {
                rotation.postRotate(270.0f);
            }
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotation, true);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Works like decodeThumbnail, but with a maxWidth by maxHeight box. An image larger than the
     * box ends up matching one side of the box and covering the other, with its aspect ratio kept.
     */
    public static Bitmap decodeScaledBitmap(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= 0 || width <= 0) {
            return null;
        }
        float aspectRatio = ((float) width) / ((float) height);
        float scaleX = maxWidth / maxHeight;
        if (((float) height) > maxHeight || ((float) width) > maxWidth) {
            // At this point scaleX holds the box's aspect ratio. For example, a 1000 by 2000 image
            // in a 400 by 400 box has ratio 0.5, which is below 1, so it becomes 400 wide and 2000
            // * 0.4 = 800 high.
            if (aspectRatio < scaleX) {
                height = (int) (((float) height) * (maxWidth / ((float) width)));
                width = (int) maxWidth;
            } else if (aspectRatio > scaleX) {
                width = (int) (((float) width) * (maxHeight / ((float) height)));
                height = (int) maxHeight;
            } else {
                height = (int) maxHeight;
                width = (int) maxWidth;
            }
        }
        if (height <= 0 || width <= 0) {
            return null;
        }
        float scaleY;
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        Bitmap decoded;
        try {
            // An undecodable file gives a null bitmap here, and then null is returned.
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (decoded == null) {
            return null;
        }
        // scaleX is reused here as the horizontal stretch from the subsampled width to the target
        // width.
        scaleX = ((float) width) / ((float) options.outWidth);
        scaleY = ((float) height) / ((float) options.outHeight);
        float pivotX = ((float) width) / 2.0f;
        float pivotY = ((float) height) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Bitmap result;
        try {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(decoded, pivotX - ((float) (decoded.getWidth() / 2)), pivotY - ((float) (decoded.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        decoded.recycle();
        try {
            int attributeInt = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix rotation = new Matrix();
            if (attributeInt == 6) {
                rotation.postRotate(90.0f);
            } else if (attributeInt == 3) {
                rotation.postRotate(180.0f);
            } else if (attributeInt == 8) {
                rotation.postRotate(270.0f);
            }
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), rotation, true);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Crops the centre square out of decodeScaledBitmap's result, with the side equal to its
     * shorter dimension. A null from the decoder, or an allocation failure, gives null.
     */
    public static Bitmap decodeSquareScaledBitmap(String path, float maxWidth, float maxHeight) {
        Bitmap decodeScaledBitmap = decodeScaledBitmap(path, maxWidth, maxHeight);
        if (decodeScaledBitmap == null) {
            return null;
        }
        int size;
        if (decodeScaledBitmap.getHeight() > decodeScaledBitmap.getWidth()) {
            size = decodeScaledBitmap.getWidth();
        } else {
            size = decodeScaledBitmap.getHeight();
        }
        try {
            // The offsets centre the crop. For a 400 by 800 bitmap the side is 400 and the crop
            // starts at x 0, y 200.
            return Bitmap.createBitmap(decodeScaledBitmap, (decodeScaledBitmap.getWidth() - size) / 2, (decodeScaledBitmap.getHeight() - size) / 2, size, size);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Applies the same centre-square crop to the thumbnail whose shorter side is 160.
     */
    public static Bitmap decodeSquareBitmap(String path) {
        Bitmap decodeThumbnail = decodeThumbnail(path);
        if (decodeThumbnail == null) {
            return null;
        }
        int size;
        if (decodeThumbnail.getHeight() > decodeThumbnail.getWidth()) {
            size = decodeThumbnail.getWidth();
        } else {
            size = decodeThumbnail.getHeight();
        }
        try {
            return Bitmap.createBitmap(decodeThumbnail, (decodeThumbnail.getWidth() - size) / 2, (decodeThumbnail.getHeight() - size) / 2, size, size);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the factor until
     * the subsampled pixel count is at most twice the requested count. For example, 4000 by 3000
     * with a 213 by 160 request: round(18.75) and round(18.78) both give 19, and 12,000,000 / 361
     * ≈ 33,241 is not above 68,160, so 19 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            int round = Math.round(((float) width) / ((float) reqWidth));
            if (inSampleSize >= round) {
                inSampleSize = round;
            }
        }
        float totalPixels = (float) (width * height);
        float maxPixels = (float) ((reqWidth * reqHeight) * 2);
        while (totalPixels / ((float) (inSampleSize * inSampleSize)) > maxPixels) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
