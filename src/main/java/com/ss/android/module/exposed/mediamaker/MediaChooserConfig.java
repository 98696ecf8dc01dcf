/*
 * Holds the settings for picking images and videos: whether a header shows, whether several items
 * can be picked, separate image and video limits, a mode number, video length bounds in
 * milliseconds and a video size cap in bytes. A config comes either from Builder.build or from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor handle the eight fields in the
 * same order, so a field added to one must be added to the other at the same position.
 */
package com.ss.android.module.exposed.mediamaker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 图片&视频选择配置
 * </p>
 *
 */
public class MediaChooserConfig implements Parcelable {
    private boolean showHeader;

    private boolean multiSelect;
    private int maxImageSelectCount;
    private int maxVideoSelectCount;
    private int mediaChooserMode;
    /**
     * Milliseconds; the default 900 * 1000 is 900,000 ms, which is 15 minutes.
     */
    private int videoMaxDuration;
    private int videoMinDuration;
    /**
     * Bytes; the default 250 * 1024 * 1024 is 262,144,000, which still fits in an int.
     */
    private int videoMaxLength;

    /**
     * These defaults are the same as the Builder's, so a config built with no setter calls has the
     * same values as a fresh instance.
     */
    protected MediaChooserConfig() {
        showHeader = true;
        multiSelect = true;
        maxImageSelectCount = 9;
        maxVideoSelectCount = 1;
        mediaChooserMode = 1;
        videoMaxDuration = 900 * 1000; // (60*15)s
        videoMinDuration = 3 * 1000;
        videoMaxLength = 250 * 1024 * 1024; // 250MB
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each boolean travels as one
     * byte, and any nonzero value means true.
     */
    protected MediaChooserConfig(Parcel in) {
        showHeader = in.readByte() != 0;
        multiSelect = in.readByte() != 0;
        maxImageSelectCount = in.readInt();
        maxVideoSelectCount = in.readInt();
        mediaChooserMode = in.readInt();
        videoMaxDuration = in.readInt();
        videoMinDuration = in.readInt();
        videoMaxLength = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels the class.
     */
    public static final Creator<MediaChooserConfig> CREATOR = new MediaChooserConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as 1 or 0 in a single byte, matching the reads in the Parcel
        // constructor.
        dest.writeByte((byte) (showHeader ? 1 : 0));
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeInt(maxImageSelectCount);
        dest.writeInt(maxVideoSelectCount);
        dest.writeInt(mediaChooserMode);
        dest.writeInt(videoMaxDuration);
        dest.writeInt(videoMinDuration);
        dest.writeInt(videoMaxLength);
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public int getMaxImageSelectCount() {
        return maxImageSelectCount;
    }

    public void setMaxImageSelectCount(int maxImageSelectCount) {
        this.maxImageSelectCount = maxImageSelectCount;
    }

    public int getMaxVideoSelectCount() {
        return maxVideoSelectCount;
    }

    public void setMaxVideoSelectCount(int maxVideoSelectCount) {
        this.maxVideoSelectCount = maxVideoSelectCount;
    }

    public int getMediaChooserMode() {
        return mediaChooserMode;
    }

    public void setMediaChooserMode(int mediaChooserMode) {
        this.mediaChooserMode = mediaChooserMode;
    }

    /**
     * Sum of the two per-kind limits, so the defaults give 9 + 1 = 10.
     */
    public int getMaxMediaSelectCount() {
        return maxImageSelectCount + maxVideoSelectCount;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    public void setVideoMaxLength(int videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    public int getVideoMinDuration() {
        return videoMinDuration;
    }

    public void setVideoMinDuration(int videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    /**
     * Only the image limit can be changed through the builder; every other field keeps its
     * default.
     */
    public static final class Builder
    {
        private boolean showHeader;
        private boolean multiSelect;
        private int maxImageSelectCount;
        private int maxVideoSelectCount;
        private int mediaChooserMode;
        private int videoMaxDuration;
        private int videoMinDuration;
        private int videoMaxLength;

        private Builder() {
            showHeader = true;
            multiSelect = true;
            maxImageSelectCount = 9;
            maxVideoSelectCount = 1;
            mediaChooserMode = 1;
            videoMaxDuration = 900 * 1000; // (60*15)s
            videoMinDuration = 3 * 1000;
            videoMaxLength = 250 * 1024 * 1024; // 250MB
        }

        public static Builder create() {
            return new Builder();
        }

        public final Builder setMaxImageSelectCount(int maxImageSelectCount) {
            this.maxImageSelectCount = maxImageSelectCount;

            return this;
        }

        /**
         * Copies each builder field into a new config through its setter, so the result does not
         * depend on the config constructor's defaults.
         */
        public final MediaChooserConfig build() {
            MediaChooserConfig config = new MediaChooserConfig();

            config.setShowHeader(this.showHeader);
            config.setMultiSelect(this.multiSelect);
            config.setMaxImageSelectCount(this.maxImageSelectCount);
            config.setMaxVideoSelectCount(this.maxVideoSelectCount);
            config.setMediaChooserMode(this.mediaChooserMode);
            config.setVideoMaxDuration(this.videoMaxDuration);
            config.setVideoMinDuration(this.videoMinDuration);
            config.setVideoMaxLength(this.videoMaxLength);

            return config;
        }
    }
}
