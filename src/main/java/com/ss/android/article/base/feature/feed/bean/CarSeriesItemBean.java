/*
 * Wraps the list of series entries, each a SeriesItemBean, for one card.
 */
package com.ss.android.article.base.feature.feed.bean;

import java.util.List;

public class CarSeriesItemBean {

    public List<SeriesItemBean> series_list;
}
