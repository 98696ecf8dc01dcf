/*
 * Holds a cover image url with its width and height.
 */
package com.ss.android.globalcard.bean;

public class MotorCoverInfo {
    public String url;
    public int width;
    public int height;
}
