/*
 * Callback that receives a single boolean state value.
 */
package com.ss.android.basicapi.ui.exposure;

/**
 * Boolean类型数据的回调
 */
public interface BooleanCallback {

    public void onStateChanged(boolean arg);
}
