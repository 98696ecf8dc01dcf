/*
 * A plain carrier: the constructor fills four public fields, which stay writable, so whoever
 * handles the event can read or change them.
 */
package com.ss.android.upload.event;

/**
 * The result of a JS command, sent back to the page under its callback id: result text, error
 * code and status.
 */
public final class JsCommandResultEvent {
    public String callbackId;
    public String result;
    public String errorCode;
    public int status;

    public JsCommandResultEvent(String callbackId, String result, String errorCode, int status) {
        this.callbackId = callbackId;
        this.result = result;
        this.errorCode = errorCode;
        this.status = status;
    }
}
