/*
 * A serializable holder that pairs a type code with image info and video info, all set through the
 * constructor. IMAGE_TYPE is 0 and VIDEO_TYPE is 1. The constructor does not check that the type
 * matches which info object is present.
 */
package com.ss.android.garage.bean;

import com.ss.android.globalcard.bean.garage.GarageVideoInfoBean;

import java.io.Serializable;

public class ImageVideoBean implements Serializable {

    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    public int type;
    public GarageImageInfoBean imageInfo;
    public GarageVideoInfoBean videoInfo;

    public ImageVideoBean(int type, GarageImageInfoBean imageInfo, GarageVideoInfoBean videoInfo) {
        this.type = type;
        this.imageInfo = imageInfo;
        this.videoInfo = videoInfo;
    }

    /**
     * Returns true when there is no video info or when the video info reports itself empty.
     */
    public boolean isVideoEmpty() {
        return videoInfo == null || videoInfo.isEmpty();
    }
}
