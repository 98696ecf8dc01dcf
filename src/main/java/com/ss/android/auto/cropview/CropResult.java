package com.ss.android.auto.cropview;

import java.io.Serializable;

/**
 * Result of CropViewActivity, under the "key_crop_result" extra: result is RESULT_SUCCESS with the
 * cropped image's localPath, RESULT_ERROR, or RESULT_CANCEL.
 */
public class CropResult implements Serializable {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_CANCEL = 3;

    public int result;
    public String localPath;

    public CropResult(int result, String localPath) {
        this.result = result;
        this.localPath = localPath;
    }
}
