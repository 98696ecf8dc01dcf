/*
 * Static helpers that cache the screen size in portrait orientation, supply a night-mode color
 * filter, and launch the gallery or camera after a storage/camera permission request. It also
 * resolves picked URIs to file paths and compares screen size and colors against thresholds. The
 * cached size is filled in lazily by the first getter call and then reused.
 */
package com.bytedance.article.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.util.JellyBeanV16Compat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.permission.PermissionManager;
import com.ss.android.permission.PermissionCallback;
import com.ss.android.utils.R;
import com.ss.android.utils.FileUriUtils;

import java.io.File;

public class TTUtils {

    private static final String TAG = "TTUtils";
    /**
     * Set after the first initDeviceData, so later calls reuse the cached size even after a
     * rotation.
     */
    private static boolean deviceDataInited;

    private static int displayMetricsWidthPixels;
    private static int displayMetricsHeightPixels;

    public static void initDeviceData(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int degree = wm.getDefaultDisplay().getOrientation();
        // Swaps the axes when rotated 90 or 270 degrees, so the stored values always describe
        // portrait. Metrics of 1920×1080 in landscape are stored as width 1080, height 1920.
        if (degree == Surface.ROTATION_90 || degree == Surface.ROTATION_270) {
            // 横屏(landscape)
            displayMetricsWidthPixels = dm.heightPixels;
            displayMetricsHeightPixels = dm.widthPixels;
        } else {
            // 竖屏(portrait)
            displayMetricsWidthPixels = dm.widthPixels;
            displayMetricsHeightPixels = dm.heightPixels;
        }
        deviceDataInited = true;
    }

    public static int getEquipmentWidth(final Context context) {
        if (!deviceDataInited) {
            initDeviceData(context);
        }
        return displayMetricsWidthPixels;
    }

    public static int getEquipmentHeight(final Context context) {
        if (!deviceDataInited) {
            initDeviceData(context);
        }
        return displayMetricsHeightPixels;
    }

    final static float CF_bright = 0;
    final static float CF_contr = 0.5f;

    /**
     * Multiplies each RGB channel by CF_contr and adds CF_bright, with alpha unchanged. A red
     * value of 200 becomes 100.
     */
    protected static final ColorFilter mNightColorFilter = new ColorMatrixColorFilter(new float[]{
            CF_contr, CF_bright, CF_bright, 0, 0,
            CF_bright, CF_contr, CF_bright, 0, 0,
            CF_bright, CF_bright, CF_contr, 0, 0,
            0, 0, 0, 1, 0});

    public static ColorFilter getNightColorFilter() {
        return mNightColorFilter;
    }


    public static void startGalleryActivity(final Activity activity, final Fragment fragment, final int requestCode) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Without mounted external storage, a toast is shown and no picker opens.
                if (!"mounted".equals(Environment.getExternalStorageState())) {
                    UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
                    return;
                }
                final Intent intent = new Intent();
                intent.setType("image/*"); // 类型
                intent.setAction(Intent.ACTION_GET_CONTENT);
                try {
                    // A non-null fragment receives the result; otherwise the activity does.
                    if (null != fragment) {
                        fragment.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                } catch (Exception e) {
                    UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_gallery);
                }
            }

            // A denied permission is silently ignored, so nothing opens.
            @Override
            public void onDenied(String permission) {

            }
        });

    }

    public static void startCameraActivity(final Activity activity, final Fragment fragment, final int requestCode, final String path, final String name) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (!"mounted".equals(Environment.getExternalStorageState())) {
                    UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File path_file = new File(path);
                // Creates the target directory if it is absent, so the camera app has somewhere to
                // write path/name.
                if (!path_file.exists()) {
                    path_file.mkdirs();
                }

                File photo = new File(path_file, name);
                // 把文件地址转换成Uri格式
                Uri uri = FileUriUtils.getFileUri(activity, photo);
                // 设置系统相机拍摄照片完成后图片文件的存放地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                try {
                    if (null != fragment) {
                        fragment.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                } catch (Exception e) {
                    UIUtils.displayToastWithIcon(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
                }
            }

            @Override
            public void onDenied(String permission) {

            }
        });

    }

    public static String convertUriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = "";
        String scheme = uri.getScheme();
        // An empty or file scheme gives the raw path and http gives the full URI string. Other
        // schemes, https included, fall through to null.
        if (StringUtils.isEmpty(scheme) || "file".equals(scheme)) {
            return uri.getPath();
        } else if ("http".equals(scheme)) {
            return uri.toString();
        } else if ("content".equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = null;
            try {
                // Reads the DATA column of the first row. Any exception is swallowed and leaves
                // path as "".
                cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                    }
                }
            }
            if (StringUtils.isEmpty(path)) {
                // Fall back to looking the image up by its id in the media store
                try {
                    String id = uri.getLastPathSegment();
                    // From KITKAT on, an id such as "image:42" is cut to "42" before the
                    // media-store lookup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !StringUtils.isEmpty(id) && id.contains(":")) {
                        id = id.split(":")[1];
                    }
                    cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, "_id= ?",
                            new String[]{id}, null);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e2) {
                        }
                    }
                }
            }
            // Returns "" if neither lookup found a path.
            return path;
        }
        return null;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        JellyBeanV16Compat.setViewBackground(view, drawable);
    }

    public static boolean isLargeScreenPad(Context context, int width, int height) {
        Resources resources = context.getResources();
        int minWidth = resources.getDimensionPixelSize(R.dimen.large_pad_min_width);
        int minHeight = resources.getDimensionPixelSize(R.dimen.large_pad_min_height);
        // Both dimensions must reach their minimums; meeting only one returns false.
        if (width < minWidth || height < minHeight) {
            return false;
        }
        return true;
    }


    private static final double COLOR_MAX = 120d;

    public static boolean isColorSimilar(int color1, int color2) {
        // Identical ints match at once. Otherwise only RGB is compared, so colors differing only
        // in alpha have distance 0 and match.
        if (color1 == color2) {
            return true;
        } else {
            color1 = color1 | 0xff000000;
            color2 = color2 | 0xff000000;
        }

        int r = Color.red(color1) - Color.red(color2);
        int g = Color.green(color1) - Color.green(color2);
        int b = Color.blue(color1) - Color.blue(color2);
        // Euclidean RGB distance. Black against (100,50,50) gives sqrt(15000) ≈ 122.5, which is
        // not below 120, so the colors are not similar.
        double dvalue = Math.sqrt(r * r + g * g + b * b);
        Logger.d(TAG, "value:" + dvalue);
        return dvalue < COLOR_MAX;
    }

}
