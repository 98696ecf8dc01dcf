/*
 * A view that can enter or leave the refreshing state and report refresh requests.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

public interface Refreshable {
  void setOnRefreshListener(RefreshListener listener);

  void setRefreshing(boolean refreshing);
}
