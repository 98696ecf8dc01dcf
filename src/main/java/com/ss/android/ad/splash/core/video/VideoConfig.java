/*
 * Immutable holder of one video's playback settings (sources, metadata, dimensions, play range and
 * playback flags), created only through the nested VideoConfigBuilder and exposed through getters
 * alone, so its fields are never reassigned after build.
 */
package com.ss.android.ad.splash.core.video;

import java.util.List;

public final class VideoConfig {

    private String videoUrl;
    private String title;
    private long duration;
    private int width;
    private int height;
    private List<String> urls;
    private String name;
    private int type;
    private boolean muted;
    private boolean loop;

    /**
     * Copies every builder field, so later setter calls on the same builder do not alter this
     * instance; the urls list, however, is the same object the builder holds, so changes to that
     * list show here.
     */
    private VideoConfig(VideoConfigBuilder builder) {
        this.videoUrl = builder.videoUrl;
        this.title = builder.title;
        this.duration = builder.duration;
        this.width = builder.width;
        this.height = builder.height;
        this.urls = builder.urls;
        this.name = builder.name;
        this.type = builder.type;
        this.muted = builder.muted;
        this.loop = builder.loop;
        this.startPosition = builder.startPosition;
        this.endPosition = builder.endPosition;
        this.quality = builder.quality;
        this.autoPlay = builder.autoPlay;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Returns the list held internally, so a caller's changes to it show up in every later read
     * from this config.
     */
    public final List<String> getUrls() {
        return urls;
    }

    public final String getName() {
        return name;
    }

    public final int getType() {
        return type;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final boolean isLoop() {
        return loop;
    }

    public final int getStartPosition() {
        return startPosition;
    }

    public final int getEndPosition() {
        return endPosition;
    }

    public final int getQuality() {
        return quality;
    }

    public final boolean isAutoPlay() {
        return autoPlay;
    }

    private int startPosition;
    private int endPosition;
    private int quality;
    private boolean autoPlay;

    /**
     * Fluent builder: each setter stores one value and returns this, so calls chain. A value never
     * set keeps its Java default (null for the strings and the list, 0 for numbers, false for
     * flags), and build does no validation.
     */
    public static final class VideoConfigBuilder {
        private String videoUrl;
        private String title;
        private long duration;
        private int width;
        private int height;
        private List<String> urls;
        private String name;
        private int type;
        private boolean muted;
        private boolean loop;
        private int startPosition;
        private int endPosition;
        private int quality;
        private boolean autoPlay;

        public final VideoConfigBuilder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public final VideoConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final VideoConfigBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public final VideoConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final VideoConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Stores the caller's list reference as is, and the built config returns that same list
         * from getUrls.
         */
        public final VideoConfigBuilder setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public final VideoConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public final VideoConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public final VideoConfigBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public final VideoConfigBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public final VideoConfigBuilder setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public final VideoConfigBuilder setEndPosition(int endPosition) {
            this.endPosition = endPosition;
            return this;
        }

        public final VideoConfigBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public final VideoConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Each call makes a new VideoConfig from the current values, so one builder can yield
         * several: build, then setLoop(true), then build again gives one non-looping and one
         * looping config.
         */
        public final VideoConfig build() {
            return new VideoConfig(this);
        }
    }
}
