package com.ss.android.gson;

import java.io.IOException;

/**
 * Reports a failed response resolution as an IOException, so callers catching IOException also
 * catch it. It carries a code, the raw error message and the response status, and getMessage()
 * prefixes that message.
 */
public class GsonResolveException extends IOException {
    private int code;
    private String errorMsg;
    public String status;
    public static final int TYPE_NO_MESSAGE = 1;
    public static final int TYPE_STATUS_NOT_0 = 2;
    public static final int TYPE_BUSINESS_FAIL = 3;

    public GsonResolveException(int code, String errorMsg, String status) {
        super("GsonResolveException :" + errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }
}
