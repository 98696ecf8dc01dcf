/*
 * Size limits in bytes: 20 MiB (20,971,520) for images and 10 MiB for video.
 */
package com.ss.android.auto.repluginprovidedjar.constant;

public class BaseAppDataConstant {

    public static final int MAX_IMAGE_SIZE = 20 * 1024 * 1024;
    public static final int MAX_VIDEO_SIZE = 10 * 1024 * 1024;
}
