/*
 * Describes an upload outcome: a success flag, an error message, title and content text, and an
 * int code, all passed to the one constructor.
 */
package com.ss.android.upload.event;

public final class UploadResultInfo {
    public boolean success;
    public String errorMessage;
    public String title;
    public String content;
    public int code;

    public UploadResultInfo(boolean success, String errorMessage, String title, String content, int code) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.title = title;
        this.content = content;
        this.code = code;
    }
}
