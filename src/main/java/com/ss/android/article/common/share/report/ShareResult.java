/*
 * Mutable holder pairing one ShareEvent with the error code, the JSON key that code is stored
 * under, and the event name. ShareReporter creates, fills and reads one within a single
 * reportShareResult call.
 */
package com.ss.android.article.common.share.report;

public final class ShareResult {
    private int errorCode;
    private String errorKey;
    private String eventName;
    private ShareEvent shareItem;

    public ShareResult(ShareEvent event) {
        this.shareItem = event;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final ShareEvent getShareItem() {
        return this.shareItem;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public final String getErrorKey() {
        return this.errorKey;
    }

    public final void setErrorKey(String errorKey) {
        this.errorKey = errorKey;
    }
}
