/*
 * A value object for one pending track url. The id, url and placeholder flag are fixed, and only
 * the retry count can be updated on the same object.
 */
package com.ss.android.ad.splash.core.track;

/**
 * One tracking url of a splash ad waiting to be sent: its id, the url, whether the url still has
 * placeholders to fill, and how many retries are left.
 */
public class Track {
    private final String id;
    private final String url;
    private final boolean replaceHolder;
    /**
     * The only mutable field; setRetryCount replaces it with whatever value it is given.
     */
    private int retryCount;

    public Track(String id, String url, boolean replaceHolder, int retryCount) {
        this.id = id;
        this.url = url;
        this.replaceHolder = replaceHolder;
        this.retryCount = retryCount;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReplaceHolder() {
        return replaceHolder;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
