/*
 * Plain data holder for a liker-list reply: a tips object, a list of liker entries with user id,
 * avatar, name, verification flag, description and badges, and a total count.
 */
package com.ss.android.comment.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentDiggBean {

    public TipsBean tips = new TipsBean();
    public List<DataBean> data = new ArrayList<>();

    public int total_count;

    CommentDiggBean() {
    }

    public static class TipsBean {
    }

    public static class DataBean {
        public long user_id;
        public String avatar_url;
        public String screen_name;
        public int user_verified;
        public String description;
        public List<?> author_badge = new ArrayList<>();
    }
}
