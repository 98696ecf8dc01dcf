package com.ss.android.media;

import android.os.Environment;

/**
 * Where recorded media is kept.
 */
public final class MediaPaths {
    /**
     * The camera folder of the shared storage.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera";
}
