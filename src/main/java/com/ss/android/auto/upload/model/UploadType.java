/*
 * Holds an upload's graphic or video info and an int status, with static type codes 0, 1 and 2.
 */
package com.ss.android.auto.upload.model;

import com.ss.android.model.GraphicInfo;
import com.ss.android.model.VideoUploadInfo;

public abstract class UploadType {
    public GraphicInfo graphicInfo;
    public VideoUploadInfo videoUploadInfo;
    public int status;
    public static int TYPE_NONE = 0;
    public static int TYPE_GRAPHIC = 1;
    public static int TYPE_VIDEO = 2;
}
