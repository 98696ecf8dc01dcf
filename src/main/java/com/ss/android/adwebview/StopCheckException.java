/*
 * A checked exception that a url check throws to stop at once and carry its outcome to whoever
 * catches it; the catcher reads the status and the optional replacement url through the getters.
 */
package com.ss.android.adwebview;

/**
 * Ends a url check early with its outcome: the intercept status (-1 blocked, 0 let through,
 * 1 checked and allowed, 2 waiting for the remote check) and, for a block, the url to show
 * instead.
 */
public class StopCheckException extends Exception {
    private final int interceptStatus;
    private final String interceptUrl;

    public StopCheckException(int interceptStatus) {
        // Without a url, getInterceptUrl returns null.
        this(interceptStatus, null);
    }

    public StopCheckException(int interceptStatus, String interceptUrl) {
        super("intercept status " + interceptStatus);
        this.interceptStatus = interceptStatus;
        this.interceptUrl = interceptUrl;
    }

    public int getInterceptStatus() {
        return interceptStatus;
    }

    public String getInterceptUrl() {
        return interceptUrl;
    }
}
