/*
 * Carries the outcome of one network call from the host back to the loader. It is built through a
 * Builder whose success defaults to false and whose data defaults to null, and the loader treats
 * an unsuccessful response and null data alike, as no result.
 */
package com.ss.android.ad.splash;

import org.json.JSONObject;

/**
 * The answer of one request: whether it succeeded and the JSON it gave.
 */
public final class SplashAdResponse {

    private final boolean success;
    private final JSONObject data;

    public SplashAdResponse(Builder builder) {
        success = builder.success;
        data = builder.data;
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getData() {
        return data;
    }

    public static final class Builder {
        private boolean success;
        private JSONObject data;

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setData(JSONObject data) {
            this.data = data;
            return this;
        }
    }
}
