/*
 * Drives a loading view's spinner and reports the user's retry back.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

/**
 * Loading 视图代理
 */

public interface LoadingProxy {

    void setRefreshing(boolean refreshing);

    void setOnRefreshListener(OnRefreshCall listener);

}
