/*
 * Holds the media chooser's settings: header visibility, single or multi select, image and video
 * count caps, an int mode, and video duration and length limits. The object travels between
 * components as a Parcelable. Builder.create() is the public way to make one, because the no-arg
 * constructor is protected. build() copies every builder value over the class defaults. No setter
 * checks its range.
 */
package com.ss.android.media.image;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaChooserConfig implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MediaChooserConfig> CREATOR = new ConfigCreator();

    private boolean showHeader = true;

    private boolean multiSelect = true;

    private int maxImageSelectCount = 9;
    private int maxVideoSelectCount = 1;

    /**
     * Plain int with default 1, and no value is checked or interpreted here.
     */
    private int mediaChooserMode = 1;

    /**
     * 900 * 1000 = 900,000, against a minimum of 3 * 1000 = 3,000; nothing enforces min <= max.
     */
    private int videoMaxDuration = 900 * 1000;

    private int videoMinDuration = 3 * 1000;

    /**
     * 250 * 1024 * 1024 = 262,144,000, which fits in int. A product above Integer.MAX_VALUE (2048
     * * 1024 * 1024 or more) would wrap negative.
     */
    private int videoMaxLength = 250 * 1024 * 1024;

    /**
     * The write order must match the Parcel constructor's read order exactly: two bytes, then six
     * ints. Reordering or adding a field on one side only shifts every later value.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as a single byte, 1 or 0, and are read back as != 0.
        dest.writeByte((byte) (showHeader ? 1 : 0));
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeInt(maxImageSelectCount);
        dest.writeInt(maxVideoSelectCount);
        dest.writeInt(mediaChooserMode);
        dest.writeInt(this.videoMaxDuration);
        dest.writeInt(this.videoMinDuration);
        dest.writeInt(this.videoMaxLength);
    }

    /**
     * Keeps the field defaults; Builder.build then overwrites every field anyway.
     */
    protected MediaChooserConfig() {
    }

    protected MediaChooserConfig(Parcel in) {
        this.showHeader = in.readByte() != 0;
        this.multiSelect = in.readByte() != 0;
        this.maxImageSelectCount = in.readInt();
        this.maxVideoSelectCount = in.readInt();
        this.mediaChooserMode = in.readInt();
        this.videoMaxDuration = in.readInt();
        this.videoMinDuration = in.readInt();
        this.videoMaxLength = in.readInt();
    }

    @Override public int describeContents() {
        return 0;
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
     * Sums the two caps, so the defaults give 9 + 1 = 10.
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
     * Repeats the class's defaults. For built configs the values here are the ones that count,
     * because build sets every field.
     */
    public static class Builder {
        private boolean showHeader = true;
        private boolean multiSelect = true;
        private int maxImageSelectCount = 9;
        private int maxVideoSelectCount = 1;
        private int mediaChooserMode = 1;
        private int videoMaxDuration = 900 * 1000;

        private int videoMinDuration = 3 * 1000;
        private int videoMaxLength = 250 * 1024 * 1024;

        private Builder() {
        }

        /**
         * The builder constructor is private, so this factory is the only way to get a Builder.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setMaxImageSelectCount(int maxImageSelectCount) {
            this.maxImageSelectCount = maxImageSelectCount;
            return this;
        }

        public Builder setMaxVideoSelectCount(int maxVideoSelectCount) {
            this.maxVideoSelectCount = maxVideoSelectCount;
            return this;
        }

        public Builder setMediaChooserMode(int mediaChooserMode) {
            this.mediaChooserMode = mediaChooserMode;
            return this;
        }

        public Builder setVideoMaxDuration(int videoMaxDuration) {
            this.videoMaxDuration = videoMaxDuration;
            return this;
        }

        public Builder setVideoMinDuration(int videoMinDuration) {
            this.videoMinDuration = videoMinDuration;
            return this;
        }

        public Builder setVideoMaxLength(int videoMaxLength) {
            this.videoMaxLength = videoMaxLength;
            return this;
        }

        /**
         * Each call returns a new config copied from the current builder values, so one builder
         * can produce several configs. Later builder changes do not affect configs already built.
         */
        public MediaChooserConfig build() {
            MediaChooserConfig mediaChooserConfig = new MediaChooserConfig();

            mediaChooserConfig.setShowHeader(showHeader);

            mediaChooserConfig.setMultiSelect(multiSelect);

            mediaChooserConfig.setMaxImageSelectCount(maxImageSelectCount);

            mediaChooserConfig.setMaxVideoSelectCount(maxVideoSelectCount);

            mediaChooserConfig.setMediaChooserMode(mediaChooserMode);

            mediaChooserConfig.setVideoMaxDuration(videoMaxDuration);
            mediaChooserConfig.setVideoMinDuration(videoMinDuration);
            mediaChooserConfig.setVideoMaxLength(videoMaxLength);

            return mediaChooserConfig;
        }
    }
}
