package com.ss.android.article.common.bean;

import java.io.Serializable;

/**
 * 热门推荐bean
 */
public class SeriesListBean implements Serializable {
    /**
     * All fields are strings as received, including the price and id values.
     */
    public String series_id; // series id
    public String price; // 报价文案
    public String cover; // 图片地址
    public String name; // 车系名称
    public String open_url; // 跳转地址
    public String brand_name; // 品牌名称
    public String ask_price_content; // 询价文案
    public String ask_price_openurl; // 询价按钮打开的地址
    public String brand_id; // 品牌 id
    public String original_price;
}
