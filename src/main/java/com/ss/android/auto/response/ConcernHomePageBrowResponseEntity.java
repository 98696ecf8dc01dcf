/*
 * Holds one page of a concern home feed: error fields, the logged-in user's permission info, tips,
 * an int more-pages flag with min and max cursors, a top_thread list, tabs, news groups, the
 * concern and a general post list.
 */
package com.ss.android.auto.response;

import com.ss.android.article.base.auto.entity.GeneralPostEntity;
import com.ss.android.article.base.auto.entity.PostEntity;
import com.ss.android.article.base.auto.entity.Tab;
import com.ss.android.article.common.entity.ConcernEntity;
import com.ss.android.article.common.entity.GroupEntity;
import com.ss.android.article.common.entity.UserPermissionEntity;
import com.ss.android.article.common.model.Tips;

import java.io.Serializable;
import java.util.List;

public class ConcernHomePageBrowResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public UserPermissionEntity login_user_info;
    public Tips tips;
    public int has_more;
    public long min_cursor;
    public long max_cursor;
    public List<PostEntity> top_thread;
    public List<Tab> table;
    public List<GroupEntity> news_list;
    public ConcernEntity concern_obj;
    public List<GeneralPostEntity> finfo_list;
}
