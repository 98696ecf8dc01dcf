/*
 * Holds one chosen image for attaching: its source URI, width and height, GPS latitude and
 * longitude, and whether the original file should be sent. The output path is not stored. Each
 * call derives it from the source URI through ImagePathUtils.getOutputPath, resolved against
 * either the app picture directory or a Context. The attachment type is 1, while VideoAttachment
 * reports 2.
 */
package com.ss.android.media.model;

import android.content.Context;

import com.ss.android.common.app.AppDirectories;
import com.ss.android.media.utils.ImagePathUtils;

public class ImageAttachment extends MediaAttachment {
    private static final long serialVersionUID = 4604990034950616407L;
    private double picLat; // 纬度
    private double picLon; // 经度
    private int width;
    private int height;
    private String originImageUri;                // 原图
    private boolean isSendOriginal = false;       // 是否发原图

    public ImageAttachment(){
    }

    public double getPicLat() {
        return picLat;
    }

    public void setPicLat(double picLat) {
        this.picLat = picLat;
    }

    public double getPicLong() {
        return picLon;
    }

    public void setPicLong(double picLong) {
        this.picLon = picLong;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Zero or negative widths are ignored, so the field keeps its previous value, which is 0 if it
     * was never set.
     */
    public void setWidth(int width) {
        if (width > 0)
            this.width = width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Same rule as setWidth: only positive heights replace the stored value.
     */
    public void setHeight(int height) {
        if (height > 0)
            this.height = height;
    }

    public String getOriginImageUri() {
        return originImageUri;
    }

    public void setOriginImageUri(String originImageUri) {
        this.originImageUri = originImageUri;
    }

    /**
     * Recomputed on every call from the current source URI, so changing originImageUri changes the
     * result.
     */
    public String getOutPutPicPath() {
        return ImagePathUtils.getOutputPath(getOriginImageUri(), AppDirectories.getPicDirectory());
    }

    public void setSendOriginal(boolean sendOriginal) {
        isSendOriginal = sendOriginal;
    }

    public boolean isSendOriginal() {
        return isSendOriginal;
    }

    @Override
    public int getAttachmentType() {
        // Type code 1 marks an image; VideoAttachment returns 2.
        return 1;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public String getAttachmentPath() {
        return getOutPutPicPath();
    }

    /**
     * The chosen image's own file, as the chooser lists it and hands it on.
     */
    @Override
    public String getAttachmentPath(Context context) {
        // Unlike the no-argument overload, this resolves against the given Context rather than
        // AppDirectories.getPicDirectory(). ImageAttachmentList.copyExif compares these two
        // results to decide whether to copy EXIF data.
        return ImagePathUtils.getOutputPath(getOriginImageUri(), context);
    }
}
