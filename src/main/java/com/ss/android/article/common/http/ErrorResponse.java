/*
 * Exposes the server error code and tip of a response body.
 */
package com.ss.android.article.common.http;

/**
 * A response body that can carry a server error: its code and the tip to show the user.
 */
public interface ErrorResponse {
    int getErrorCode();

    String getErrorTips();
}
