/*
 * Callbacks for the start, result and failure of refresh and load-more; every hook is an empty
 * default, so subclasses override only what they need.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

import java.util.ArrayList;

public abstract class RefreshHandler {
  public void onRefresh() {
  }

  public void onRefreshed(ArrayList resultList) {
  }

  public void onLoadMore() {
  }

  public void onLoadMoreFinished(ArrayList resultList) {
  }

  public void onRefreshFailed() {
  }

  public void onLoadMoreFailed() {
  }
}
