/*
 * Immutable set of splash ad settings made with the nested Builder. Each setter stores one value
 * and returns the builder for chaining, and build copies the values into final fields. Values
 * never set stay null, and neither the builder nor the constructor checks for that.
 */
package com.ss.android.ad.splash;

import java.util.concurrent.ExecutorService;

/**
 * What the splash ads are set up with: the request parameters, the executors and the id supplier.
 */
public final class SplashAdConfig {

    private final SplashAdRequest request;
    private final ExecutorService networkExecutor;
    private final ExecutorService imageExecutor;
    private final ExecutorService videoExecutor;
    private final SplashInfoSupplier infoProvider;

    /**
     * Package-private, so configs are made only through Builder.build; the values are copied, so
     * later builder changes do not reach a config that is already built.
     */
    SplashAdConfig(Builder builder) {
        request = builder.request;
        networkExecutor = builder.networkExecutor;
        imageExecutor = builder.imageExecutor;
        videoExecutor = builder.videoExecutor;
        infoProvider = builder.infoProvider;
    }

    public SplashAdRequest getRequest() {
        return request;
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    public ExecutorService getImageExecutor() {
        return imageExecutor;
    }

    public ExecutorService getVideoExecutor() {
        return videoExecutor;
    }

    public SplashInfoSupplier getInfoProvider() {
        return infoProvider;
    }

    /**
     * A setter called twice keeps the last value, and build can be called again to get another
     * config holding the same executors and request.
     */
    public static final class Builder {
        private SplashAdRequest request;
        private ExecutorService networkExecutor;
        private ExecutorService imageExecutor;
        private ExecutorService videoExecutor;
        private SplashInfoSupplier infoProvider;

        public Builder setRequest(SplashAdRequest request) {
            this.request = request;
            return this;
        }

        /**
         * The same executor may be passed to more than one of these setters; nothing here requires
         * separate pools.
         */
        public Builder setNetworkExecutor(ExecutorService executor) {
            this.networkExecutor = executor;
            return this;
        }

        public Builder setImageExecutor(ExecutorService executor) {
            this.imageExecutor = executor;
            return this;
        }

        public Builder setVideoExecutor(ExecutorService executor) {
            this.videoExecutor = executor;
            return this;
        }

        public Builder setInfoProvider(SplashInfoSupplier infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        public SplashAdConfig build() {
            return new SplashAdConfig(this);
        }
    }
}
