/*
 * Uses the same car style list, but always reports page_car_series as its page id.
 */
package com.ss.android.auto.fragment;

public class ConcernCarStyleListFragment extends CarStyleListFragment {

  @Override
  public String getPageId() {
    return "page_car_series";
  }
}
