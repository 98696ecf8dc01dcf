/*
 * A one-method contract for a refresh trigger, the counterpart of SwipeLoadMoreTrigger.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
