/*
 * Recommended users card: a title, a show-more link, the user list, a visibility flag and two
 * saved ints.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

/**
 * desc   : 推荐用户卡片
 */
public class RecommendUsersBean {

    public String title;
    public ShowMoreBean show_more;
    public List<UgcUserInfoBean> list; //推荐用户列表
    /**
     * Defaults to true when nothing sets it.
     */
    public boolean isShouldShow = true;

    public int lastPosition;
    public int lastOffset;

    /**
     * This nested ShowMoreBean has a schema field, unlike the top-level one, which has url.
     */
    public static class ShowMoreBean{
        public String title;
        public String schema;
    }

}
