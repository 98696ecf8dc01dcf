/*
 * Extends VisibilityCallback with a pull-to-refresh hook that takes a boolean trigger flag.
 */
package com.ss.android.globalcard.visibility;

public interface RefreshableVisibility extends VisibilityCallback {

    /**
     * 下拉刷新时调用
     */
    void handlePullRefresh(boolean trigger);
}
