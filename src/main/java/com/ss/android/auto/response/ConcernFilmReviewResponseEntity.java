/*
 * Carries a response with two separately paged lists, reviews and posts, each with its own
 * more-pages flag and min and max cursors, plus shared error fields and review summary info.
 */
package com.ss.android.auto.response;

import com.ss.android.article.base.auto.entity.MovieReviewBasicInfo;
import com.ss.android.article.base.auto.entity.TTPostEntity;
import com.ss.android.article.common.entity.GroupInfoEntity;

import java.io.Serializable;
import java.util.List;

public class ConcernFilmReviewResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    /**
     * These three review fields page only the reviews list; the post_ fields below page the posts
     * list.
     */
    public int review_has_more;
    public long review_min_cursor;
    public long review_max_cursor;

    public int post_has_more;
    public long post_min_cursor;
    public long post_max_cursor;
    public MovieReviewBasicInfo review_info;
    public List<GroupInfoEntity> reviews;
    public List<TTPostEntity> posts;
}
