/*
 * Describes share media as a Bitmap, raw bytes or a URL, plus video and chat-live flags. Nothing
 * enforces which source is set, so any mix, including none, may be present.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostdata;

import android.graphics.Bitmap;

public class HostShareImageBeanAdapter {
    private Bitmap mBitmap;
    private byte[] mBytes;
    private String mUrl;
    private boolean isVideo;
    private boolean mIsChatLive;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    /**
     * Stores the caller's array itself, so later writes to it change what getBytes returns.
     */
    public void setBytes(byte[] bytes) {
        this.mBytes = bytes;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Reads mIsChatLive; the repeated "Is" in the name follows the boolean getter pattern applied
     * to a field named IsChatLive.
     */
    public boolean isIsChatLive() {
        return mIsChatLive;
    }

    public void setIsChatLive(boolean isChatLive) {
        this.mIsChatLive = isChatLive;
    }
}
