/*
 * Holds one process-wide instance whose two volatile fields carry the current share's content type
 * and position from the page to the code that sends share events. Because the fields are volatile,
 * a write from one thread is seen by readers on other threads.
 */
package com.ss.android.share;

/**
 * What is being shared right now, for the share events: the kind of content and the place the
 * share was started from. The page that opens the share panel sets them; clear ends the share.
 */
public final class ShareEventReporter {
    private static final ShareEventReporter sInstance = new ShareEventReporter();
    private volatile String contentType = "";
    private volatile int sharePosition;

    private ShareEventReporter() {
    }

    public static ShareEventReporter getInstance() {
        return sInstance;
    }

    public void setContentType(String contentType) {
        // Null becomes the empty string, so getContentType never returns null.
        this.contentType = contentType != null ? contentType : "";
    }

    public String getContentType() {
        return contentType;
    }

    public void setSharePosition(int position) {
        this.sharePosition = position;
    }

    public int getSharePosition() {
        return sharePosition;
    }

    public void clear() {
        contentType = "";
        sharePosition = 0;
    }
}
