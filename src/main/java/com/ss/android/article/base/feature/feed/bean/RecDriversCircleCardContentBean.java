/*
 * Holds a list of series entries in its public series_list field.
 */
package com.ss.android.article.base.feature.feed.bean;

import java.util.List;

public class RecDriversCircleCardContentBean{
  public List<SeriesListBean> series_list;
}
