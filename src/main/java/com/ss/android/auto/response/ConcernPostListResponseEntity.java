/*
 * Raw JSON page of posts with error fields, an int more-pages flag, min and max cursors, tips and
 * the threads list; ConcernHomeHeadResponseEntity embeds it as thread_list.
 */
package com.ss.android.auto.response;

import com.ss.android.article.base.auto.entity.TTPostEntity;
import com.ss.android.article.common.model.Tips;

import java.io.Serializable;
import java.util.List;

public class ConcernPostListResponseEntity implements Serializable {
    public int has_more;
    public long min_cursor;
    public long max_cursor;
    public int err_no;
    public String err_tips;
    public List<TTPostEntity> threads;
    public Tips tips;
}
