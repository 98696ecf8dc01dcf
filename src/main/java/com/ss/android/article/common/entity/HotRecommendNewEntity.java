package com.ss.android.article.common.entity;

import com.ss.android.article.common.bean.SeriesListBean;
import com.ss.android.article.common.bean.ShowMoreBean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门推荐
 */
public class HotRecommendNewEntity implements Serializable {
    public String id;
    public String obj_txt;
    public String title;
    /**
     * ShowMoreBean gives the url and title for the show-more jump.
     */
    public ShowMoreBean show_more;
    /**
     * The recommended series, each a SeriesListBean carrying its price and ask-price text.
     */
    public List<SeriesListBean> series_list;
}
