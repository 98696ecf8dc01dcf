/*
 * An IOException that carries the server's error code and its tip for the user, so it travels
 * wherever I/O failures do.
 */
package com.ss.android.article.common.http;

import java.io.IOException;

/**
 * A request that the server answered with an error code; carries the code and the tip the server
 * gave for the user.
 */
public class ApiError extends IOException {
    public final int mErrorCode;
    public final String mErrorTips;

    public ApiError(int errorCode, String errorTips) {
        // The message reads like "api error 1001: tip", with "null" in place of a missing tip.
        super("api error " + errorCode + ": " + errorTips);
        this.mErrorCode = errorCode;
        this.mErrorTips = errorTips;
    }
}
