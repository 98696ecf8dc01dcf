/*
 * Holds one page of a concern home feed without tabs, top threads or concern: error fields, login
 * user info, tips, an int more-pages flag with min and max cursors, and the news_list and
 * finfo_list lists.
 */
package com.ss.android.auto.response;

import com.ss.android.article.base.auto.entity.GeneralPostEntity;
import com.ss.android.article.common.entity.GroupEntity;
import com.ss.android.article.common.entity.UserPermissionEntity;
import com.ss.android.article.common.model.Tips;

import java.io.Serializable;
import java.util.List;

public class ConcernHomepagePostListResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public UserPermissionEntity login_user_info;
    public Tips tips;
    public int has_more;
    public long min_cursor;
    public long max_cursor;
    public List<GroupEntity> news_list;
    public List<GeneralPostEntity> finfo_list;
}
