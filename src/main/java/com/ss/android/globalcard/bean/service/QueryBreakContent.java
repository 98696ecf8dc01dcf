/*
 * Plain data holder for a card's title, cell text, group id, image and jump link.
 */
package com.ss.android.globalcard.bean.service;

public class QueryBreakContent {
    //卡片的标题
    public String title;
    //cell文字
    public String click_text;
    public long group_id;
    //广告图
    public SimpleImageBean image;
    //广告点击跳转链接
    public String open_url;
}
