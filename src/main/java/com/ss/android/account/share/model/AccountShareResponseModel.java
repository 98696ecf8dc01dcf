/*
 * Generic wrapper that Gson fills through the @SerializedName fields; success depends only on the
 * message text, never on data.
 */
package com.ss.android.account.share.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the account share API: "message" is "success" when the call worked, and "data" holds
 * its payload.
 */
public class AccountShareResponseModel<T> {
    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    /**
     * A case-sensitive match, so a null or missing message gives false.
     */
    public boolean isApiSuccess() {
        return "success".equals(message);
    }

    public T getData() {
        return data;
    }
}
