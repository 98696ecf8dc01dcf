/*
 * Image source for a share, holding a bitmap, raw bytes, a URL, a local picture path and a video
 * flag, set by constructors or setters. getImageBytes turns it into share bytes through ShareUtils
 * and adds a watermark only to video images. The bean is Parcelable, and ShareImageBeanCreator
 * rebuilds it through the Parcel constructor.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.article.share.utils.ShareUtils;

public class ShareImageBean implements Parcelable {
    private Bitmap mBitmap;
    private byte[] mBytes;
    private String mUrl;
    private boolean isVideo;

    private String mLocalPicUrl;

    public ShareImageBean() {

    }

    public ShareImageBean(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ShareImageBean(byte[] imageBytes) {
        mBytes = imageBytes;
    }

    public ShareImageBean(byte[] imageBytes, boolean isVideo) {
        mBytes = imageBytes;
        this.isVideo = isVideo;
    }

    public ShareImageBean(String imageUrl) {
        mUrl = imageUrl;
    }

    public ShareImageBean(String imageUrl, boolean isVideo) {
        mUrl = imageUrl;
        this.isVideo = isVideo;
    }

    /**
     * 返回原图片
     */
    public byte[] getOriginBytes() {
        return mBytes;
    }

    public String getUrl() {
        return mUrl;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * 获取合适的图片用来分享
     */
    public byte[] getImageBytes(Context context) {
        // Defaults to a 114 by 114 image at quality 30 with a watermark requested; the watermark
        // still takes effect only for video.
        return getImageBytes(context, 114, 114, 30, true);
    }

    /**
     * 获取合适的图片用来分享
     */
    public byte[] getImageBytes(Context context, int width, int height, int quality, boolean needWaterMark) {
        // Non-empty raw bytes win over the URL, and an empty array falls through to the URL. The
        // watermark flag is needWaterMark && isVideo, so a non-video image never gets one.
        if (mBytes != null && mBytes.length > 0) {
            return ShareUtils.addWatermarkToBytes(context, mBytes, needWaterMark && isVideo ? true: false);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            return ShareUtils.loadScaledImageBytes(context, mUrl, needWaterMark && isVideo ? true: false, width, height, quality);
        }
        // Also reached when only a bitmap is set, because this method never reads the bitmap.
        return null;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setBytes(byte[] bytes) {
        mBytes = bytes;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Must mirror writeToParcel: bitmap, bytes, URL, the video flag as one byte where nonzero
     * means true, then the local picture URL.
     */
    protected ShareImageBean(Parcel in) {
        mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        mBytes = in.createByteArray();
        mUrl = in.readString();
        isVideo = in.readByte() != 0;
        mLocalPicUrl = in.readString();
    }

    public static final Creator<ShareImageBean> CREATOR = new ShareImageBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBitmap, flags);
        dest.writeByteArray(mBytes);
        dest.writeString(mUrl);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(mLocalPicUrl);
    }

    public String getLocalPicUrl() {
        return mLocalPicUrl;
    }

    public void setLocalPicUrl(String mLocalPicUrl) {
        this.mLocalPicUrl = mLocalPicUrl;
    }
}
