/*
 * Callback asked to load a page, given the page size to request.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

public interface RefreshListener {
  void onPageLoad(int pageSize);
}
