/*
 * Lays out on-disk image cache directories under external storage, maps an MD5 key to a
 * two-character bucket subdirectory and a .dat file inside it, trims expired files, copies cached
 * images into a gallery directory, and reshapes bitmaps into rounded or circular forms. The
 * constructor fixes every path and creates the directories, so the later path lookups only join
 * strings. scheduleCacheCleanup limits trimming to once per 24 hours through a stored timestamp
 * and a static flag, and hands the work to ClearCacheTask, which calls back into trimExpiredCache.
 * On Android M and later, gallery saves go through a permission request whose callback does the
 * copy; on earlier versions the copy happens inline.
 */
package com.ss.android.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.permission.PermissionManager;

import java.io.File;

public class BaseImageManager {

    /**
     * Appended to the external storage root only when the constructor builds galleryDir, so
     * changing it later does not move the gallery of a manager that already exists.
     */
    public static String galleryDirName = "/funnygallery";

    /**
     * Age limits in days: cacheDays applies to hashedCacheDir and the avatar directory,
     * hashedCacheDays to hashedImagesDir; ClearCacheTask passes both to trimExpiredCache.
     */
    protected final int cacheDays = 5;
    protected final int hashedCacheDays = 1;
    protected final Context appContext;
    protected final String packageName;
    protected final String cacheDir;
    protected final String hashedCacheDir;
    protected final String tmpCacheDir;
    private final String avatarDir;
    protected final String galleryDir;
    /**
     * Null when the external files directory could not be resolved; each method that uses it
     * checks for empty first, then returns null or skips that work.
     */
    protected String hashedImagesDir;
    protected String externalFilesDir;
    /**
     * Static, so a cleanup started by any instance blocks a second start from every instance; it
     * is set just before the task is launched, and volatile so the check sees writes made on other
     * threads.
     */
    protected static volatile boolean cacheCleanupRunning;

    public BaseImageManager(Context context) {
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
        // Built as a plain string from the storage root, so the path exists even when storage is
        // unmounted; the directories themselves are only created further down, when storage is
        // mounted.
        cacheDir = Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/" + packageName + "/cache/";

        // Any failure to resolve the app's external files directory leaves it null, which in turn
        // leaves hashedImagesDir null.
        try {
            externalFilesDir = PackageUtils.getExternalFilesDirPath(context);
        } catch (Exception e) {
            externalFilesDir = null;
        }

        if (!StringUtils.isEmpty(externalFilesDir)) {
            hashedImagesDir = externalFilesDir + "/hashedimages/";
        } else {
            hashedImagesDir = null;
        }

        hashedCacheDir = cacheDir + "hashedimages/";
        tmpCacheDir = cacheDir + "tmpimages/";
        avatarDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ss.spipe/cache/avatar";
        galleryDir = Environment.getExternalStorageDirectory().getPath() + galleryDirName;

        // Directory creation runs only when storage is mounted, and mkdirs results are not
        // checked, so a failure shows up later as missing files.
        if (isExternalStorageMounted()) {
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(hashedCacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(tmpCacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        // hashedImagesDir sits under the app's external files directory, so it is created outside
        // the mount check, and any exception here is swallowed.
        try {
            if (!StringUtils.isEmpty(hashedImagesDir)) {
                File file = new File(hashedImagesDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false instead of throwing when the storage state cannot be read.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            if (Logger.debug()) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }

    // two-character subdirectory name for a hash, "__" when it isn't alphanumeric
    private static String getHashPrefix(String md5) {
        // Example: a key starting "ab" gives "ab"; a key starting "-x" or shorter than two
        // characters gives "__", so such keys all share one bucket.
        if (md5 == null || md5.length() < 2) {
            return "__";
        }

        String dirName = md5.substring(0, 2);
        char ch1 = md5.charAt(0);
        char ch2 = md5.charAt(1);
        if (!Character.isLetterOrDigit(ch1) || !Character.isLetterOrDigit(ch2)) {
            dirName = "__";
        }
        return dirName;
    }

    /**
     * For a key starting "3f" the result is hashedCacheDir + "3f", with no trailing slash.
     */
    public final String getHashedDirPath(String keyMd5) {
        return hashedCacheDir + getHashPrefix(keyMd5);
    }

    public static String toDatFileName(String md5) {
        return md5 + ".dat";
    }

    /**
     * Example: key "3f9a" gives hashedCacheDir + "3f/3f9a.dat"; a null key gives "__/null.dat",
     * because the prefix falls back and string concatenation renders null as "null".
     */
    public final String getCacheFilePath(String keyMd5) {
        return hashedCacheDir + getHashPrefix(keyMd5) + "/" + keyMd5 + ".dat";
    }

    public final String getExternalHashedDirPath(String keyMd5) {
        if (!StringUtils.isEmpty(hashedImagesDir)) {
            return hashedImagesDir + getHashPrefix(keyMd5);
        } else {
            return null;
        }
    }

    /**
     * Same bucket layout as getCacheFilePath, but rooted at hashedImagesDir; returns null when
     * that directory is unavailable.
     */
    public final String getExternalCacheFilePath(String keyMd5) {
        if (StringUtils.isEmpty(hashedImagesDir)) {
            return null;
        }

        return hashedImagesDir + getHashPrefix(keyMd5) + "/" + keyMd5 + ".dat";
    }

    public final String getGalleryPath() {
        return galleryDir;
    }

    /**
     * Deletes hashedImagesDir whenever it is known, but deletes hashedCacheDir only when storage
     * is mounted; tmpimages and the avatar directory are not touched, and errors are swallowed.
     */
    public final void clearCache() {
        try {
            if (!StringUtils.isEmpty(hashedImagesDir)) {
                PackageUtils.deleteDirectory(hashedImagesDir);
            }

            if (!isExternalStorageMounted()) {
                return;
            }

            PackageUtils.deleteDirectory(hashedCacheDir);
        } catch (Exception e) {
        }
    }
    /**
     * tmpimages is emptied whatever the age of its files; the two hashed trees are trimmed by age
     * inside each bucket subdirectory, while the avatar directory is scanned one level deep.
     */
    protected final void trimExpiredCache(int days, int hashedCacheDays) {
        try {
            PackageUtils.clearDirectory(tmpCacheDir);
        } catch (Exception e) {
            Logger.w("BaseImageManager", "clear tmpimages exception: " + e);
        }

        trimSubdirectories(days, new File(hashedCacheDir));
        deleteExpiredFiles(days, new File(avatarDir));
        if (!StringUtils.isEmpty(hashedImagesDir)) {
            trimSubdirectories(hashedCacheDays, new File(hashedImagesDir));
        }
    }

    /**
     * Only one level of subdirectories is visited: files sitting directly in dir and anything
     * nested deeper are left alone.
     */
    private static void trimSubdirectories(int days, File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] subdirs = dir.listFiles();
        if (subdirs == null || subdirs.length == 0) {
            return;
        }

        for (File subdir : subdirs) {
            if (!subdir.isDirectory()) {
                continue;
            }
            deleteExpiredFiles(days, subdir);
        }
    }

    // deletes the files directly in dir that are older than the given number of days
    private static void deleteExpiredFiles(int days, File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, which is handled the same way as an empty
        // directory.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        long now = System.currentTimeMillis();
        // For days = 5: 5 * 24 * 3600 = 432,000 in int arithmetic, then * 1000L gives 432,000,000
        // ms as a long.
        long expiredBound = days * 24 * 3600 * 1000L;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            file.getName();
            try {
                // A file is deleted only when it is strictly older than the bound; a failed delete
                // is ignored.
                if (now - file.lastModified() > expiredBound) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks the static flag first, then a timestamp kept through ImageHostProvider; within 24
     * hours of the last run it only asks the provider for config. The timestamp is written before
     * the task starts, so a run that fails still blocks the next one for a day.
     */
    public final void scheduleCacheCleanup() {
        if (cacheCleanupRunning) {
            return;
        }
        ImageHostProvider provider = ImageHostProvider.getInstance();
        long lastRan = provider.getLongPref(appContext);
        long now = System.currentTimeMillis();
        // 24 hours
        if (now - lastRan < 24 * 3600 * 1000) {
            try {
                provider.getConfig(this);
            } catch (Exception e) {
            }
            return;
        }

        provider.setLongPref(appContext, now);
        cacheCleanupRunning = true;
        new ClearCacheTask(this).execute();
    }

    /**
     * Saves the file that Fresco has cached for the URL, named with the prefix plus a suffix
     * detected from its content. On M and later nothing happens when context is not an Activity,
     * because the permission request is made only through an Activity.
     */
    public final void saveToGallery(Context context, String fileNamePrefix, String url) {
        File file = FrescoUtils.getCachedFile(Uri.parse(url));
        if (file == null || !file.exists()) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a13);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof Activity) {
                PermissionManager.getInstance().requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new SaveFileCallback(this, context, file, url, fileNamePrefix));
            }
        } else {
            String fileName = fileNamePrefix + getImageSuffix(file.getAbsolutePath(), url);
            // Joins with a single slash whether or not galleryDir ends in one.
            String path = galleryDir.endsWith("/") ? galleryDir + fileName : galleryDir + "/" + fileName;
            File saveFile = new File(path);
            // A gallery file of equal length counts as already saved and the copy is skipped; a
            // file of a different length goes on to the copy.
            if (saveFile.isFile() && file.length() == saveFile.length()) {
                ViewUtils.showToast(context, R.drawable.yl, R.string.a15);
                return;
            }

            if (!FileUtils.copyFile(file.getAbsolutePath(), galleryDir, saveFile.getName())) {
                ViewUtils.showToast(context, R.drawable.yl, R.string.a12);
                return;
            }

            // The media scanner is told about the new path so the file shows up in the gallery.
            PackageUtils.notifyMediaScanner(context, path);
            ViewUtils.showToast(context, R.drawable.l_, R.string.a15);
        }
    }

    /**
     * The content type detected from filePath takes priority; only an UNKNOWN type falls back to
     * the extension in the URL path, which keeps .jpg, .jpeg, .png, .gif or .bmp in their original
     * case and turns anything else into ".jpg". Example: unknown content with ".../a.PNG" returns
     * ".PNG", and ".../a.webp" returns ".jpg".
     */
    static String getImageSuffix(String filePath, String url) {
        String suffix = ".jpg";
        // This early return covers only the case where both inputs are null.
        if (url == null && filePath == null) {
            return ".jpg";
        }

        try {
            FileUtils.ImageType type = FileUtils.getImageType(filePath);
            switch (type) {
                case JPG:
                    suffix = ".jpg";
                    break;
                case PNG:
                    suffix = ".png";
                    break;
                case GIF:
                    suffix = ".gif";
                    break;
            }
            if (!FileUtils.ImageType.UNKNOWN.equals(type)) {
                return suffix;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path == null) {
                return suffix;
            }
            int pos = path.lastIndexOf('.');
            // Rejects a dot at index 0 or at the very end; a dot in a directory name, as in
            // "/a.b/c", yields ".b/c", which matches no accepted suffix and so becomes ".jpg".
            if (pos <= 0 || pos + 1 >= path.length()) {
                return suffix;
            }
            suffix = path.substring(pos);
            if (suffix.equalsIgnoreCase(".jpg") || suffix.equalsIgnoreCase(".jpeg") || suffix.equalsIgnoreCase(".png") || suffix.equalsIgnoreCase(".gif")) {
                return suffix;
            }
            if (suffix.equalsIgnoreCase(".bmp")) {
                return suffix;
            }
            return ".jpg";
        } catch (Exception e) {
            Logger.w("BaseImageManager", "getSuffix exception " + e);
        }
        return suffix;
    }

    /**
     * Draws an opaque rounded rectangle on a transparent canvas of the same size, then draws the
     * source with SRC_IN, so only pixels inside the shape keep the source and the corners become
     * transparent. Only the mask's full alpha matters, not its grey colour, and a new bitmap is
     * returned.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * The output is always a square of radius * 2 pixels; the whole source is scaled into it, so a
     * source that is not square gets stretched rather than cropped before the white circle mask is
     * applied.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xFFFFFFFF;
        final Paint paint = new Paint();
        float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, radius * 2, radius * 2);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    /**
     * Counts only cacheDir, which holds hashedimages and tmpimages, and not hashedImagesDir; any
     * error returns the total so far, which is 0.
     */
    public final long getCacheSize() {
        long size = 0;
        try {
            File file = new File(cacheDir);
            size += PackageUtils.getDirectorySize(file, false);
        } catch (Throwable e) {
            // ignore
        }

        return size;
    }

    /**
     * Looks for keyMd5's .dat file first in the shared cache, then under hashedImagesDir, and
     * copies the first one found into the gallery, named keyMd5 plus its detected suffix.
     */
    public final void saveImage(Context context, String keyMd5, String url) {
        String fileNamePrefix = keyMd5;
        try {
            String cachePath = null;
            File cacheFile = null;
            boolean found = false;
            if (!StringUtils.isEmpty(keyMd5)) {
                cachePath = getCacheFilePath(keyMd5);
                cacheFile = new File(cachePath);
                found = cacheFile.isFile();
                if (!found) {
                    // When hashedImagesDir is unavailable, this path is null, so new File throws
                    // and the save ends in the outer catch.
                    cachePath = getExternalCacheFilePath(keyMd5);
                    cacheFile = new File(cachePath);
                    found = cacheFile.isFile();
                }
            }

            String fallbackKey = null;
            String imageUrl;
            if (!found && !StringUtils.isEmpty(fallbackKey)) {
                cachePath = getCacheFilePath(fallbackKey);
                cacheFile = new File(cachePath);
                found = cacheFile.isFile();
                if (!found) {
                    cachePath = getExternalCacheFilePath(fallbackKey);
                    cacheFile = new File(cachePath);
                    found = cacheFile.isFile();
                }
                imageUrl = null;
                fileNamePrefix = null;
            } else {
                imageUrl = url;
            }

            if (!found) {
                ViewUtils.showToast(context, R.drawable.yl, R.string.a13);
                return;
            }

            // Same version split as saveToGallery: the callback receives the resolved path and
            // File so it can do the copy once permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context instanceof Activity) {
                    PermissionManager.getInstance().requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new SaveUrlCallback(this, context, cachePath, imageUrl, fileNamePrefix, cacheFile));
                }
            } else {
                String fileName = fileNamePrefix + getImageSuffix(cachePath, imageUrl);
                String path = galleryDir.endsWith("/") ? galleryDir + fileName : galleryDir + "/" + fileName;
                File saveFile = new File(path);
                if (saveFile.isFile() && cacheFile.length() == saveFile.length()) {
                    ViewUtils.showToast(context, R.drawable.l_, R.string.a15);
                    return;
                }

                // The source path is passed through FileUtils.resolveFilePath here, while
                // saveToGallery copies straight from the absolute path.
                if (!FileUtils.copyFile(FileUtils.resolveFilePath(cachePath), galleryDir, fileName)) {
                    ViewUtils.showToast(context, R.drawable.yl, R.string.a12);
                    return;
                }

                PackageUtils.notifyMediaScanner(context, path);
                ViewUtils.showToast(context, R.drawable.l_, R.string.a15);
            }
        } catch (Exception e) {
            // Any exception during lookup or copying ends in the same toast as a failed copy.
            ViewUtils.showToast(context, R.drawable.yl, R.string.a12);
        }
    }
}
