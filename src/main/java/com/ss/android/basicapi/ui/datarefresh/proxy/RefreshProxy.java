/*
 * Base for refresh proxies wrapping a view of type T. It enables the header and footer gestures,
 * sets their refreshing states and takes one listener for both.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

public abstract class RefreshProxy<T> {

    protected T mRefreshView;
    public OnRefreshCall mRefreshlistener;

    /**
     * Only replaces the stored view; listeners set earlier stay on the previous view.
     */
    public void attach(T refreshView){
        this.mRefreshView = refreshView;
    }

    public abstract void setOnRefreshListener(OnRefreshCall listener);

    public abstract void enableHeader(boolean enable);

    public abstract void enableFooter(boolean enable);

    public abstract void setPullRefreshing(boolean refreshing);

    public abstract void setMoreRefreshing(boolean refreshing);

}
