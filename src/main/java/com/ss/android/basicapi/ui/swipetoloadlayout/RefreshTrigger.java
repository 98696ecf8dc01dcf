/*
 * Optional callback a header view implements to react when refresh is triggered.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface RefreshTrigger {

    /**
     * 触发刷新时回调
     */
    void onRefreshTrigger();
}
