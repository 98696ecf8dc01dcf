/*
 * Spread bean that adds series id, series name, brand logo and text strings to AutoSpreadBean; it
 * has no logic.
 */
package com.ss.android.article.base.feature.detail.model;

import com.ss.android.adsupport.bean.AutoSpreadBean;

public class ArticleDetailNewSeriesSpreadBean extends AutoSpreadBean {
    public String series_id;
    public String series_name;
    public String brand_logo;
    public String text;
}
