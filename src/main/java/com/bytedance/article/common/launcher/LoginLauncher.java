package com.bytedance.article.common.launcher;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bytedance.article.common.utils.TTUtils;

/**
 * The image sources that the account screens ask AccountDelegate for: the gallery, or the camera
 * writing its photo into a given folder and file. The result goes to the fragment when one is
 * given, else to the activity.
 */
public final class LoginLauncher {
    private LoginLauncher() {
    }

    /**
     * Picks an image from the gallery for requestCode.
     */
    public static void startLoginForResult(Activity activity, Fragment fragment, int requestCode) {
        TTUtils.startGalleryActivity(activity, fragment, requestCode);
    }

    /**
     * Takes a photo for requestCode into the file named fileName in the folder dir.
     */
    public static void startLoginWithParams(Activity activity, Fragment fragment, int requestCode, String dir, String fileName) {
        TTUtils.startCameraActivity(activity, fragment, requestCode, dir, fileName);
    }
}
