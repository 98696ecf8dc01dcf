/*
 * Holds one page of posts with an error code and tips, an int more-pages flag, and min and max
 * cursors for paging.
 */
package com.ss.android.auto.response;

import com.ss.android.article.base.auto.entity.TTPostEntity;

import java.io.Serializable;
import java.util.List;

public class ConcernFilmReviewShortResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public int has_more;
    public long min_cursor;
    public long max_cursor;
    public List<TTPostEntity> posts;
}
