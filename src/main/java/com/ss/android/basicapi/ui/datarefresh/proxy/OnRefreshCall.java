/*
 * Single callback for refresh events; the int tells which gesture fired.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

/**
 * 刷新 事件
 */

public interface OnRefreshCall {
    void onRefresh(int type);
}
