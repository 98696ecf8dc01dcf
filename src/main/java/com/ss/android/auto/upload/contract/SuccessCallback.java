/*
 * Single-method callback that receives one string value on success.
 */
package com.ss.android.auto.upload.contract;

public interface SuccessCallback {
    void onSuccess(String value);
}
