/*
 * Abstract holder of a refresh view of type T that keeps a RefreshListener and exposes setters for
 * the refreshing, loading and load-more states.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

public abstract class RefreshHost<T> {
  public RefreshListener listener;
  protected T view;

  public abstract void setRefreshListener(RefreshListener listener);

  public abstract void setRefreshing(boolean refreshing);

  public abstract void setLoading(boolean loading);

  public abstract void setLoadingMore(boolean loadingMore);
}
