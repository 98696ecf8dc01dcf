/*
 * Receives the refresh request when the header trigger step runs.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
