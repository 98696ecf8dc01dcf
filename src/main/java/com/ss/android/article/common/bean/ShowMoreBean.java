/*
 * Serializable pair of a target url and a title for a show-more jump.
 */
package com.ss.android.article.common.bean;

import java.io.Serializable;

public class ShowMoreBean implements Serializable {
    //热门推荐的查看更多跳转bean
    public String url;
    public String title;
}
