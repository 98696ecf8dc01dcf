/*
 * Raw header response as Gson reads it from JSON, with snake_case fields named after the keys,
 * holding the concern, tabs, a thread list, a forum and description settings.
 */
package com.ss.android.auto.response;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.auto.entity.ForumEntity;
import com.ss.android.article.base.auto.entity.Tab;
import com.ss.android.article.common.entity.ConcernEntity;

import java.io.Serializable;
import java.util.List;

public class ConcernHomeHeadResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public ConcernEntity concern_obj;
    public List<Tab> tabs;
    public int show_et_status;
    public String post_content_hint;
    public ConcernPostListResponseEntity thread_list;
    public ForumEntity forum;
    public boolean show_describe;
    public String concern_and_discuss_describe;
    public int describe_max_line_number;
    public int hash_tag_type;
    //推荐车系列表车系对比
    @SerializedName("recommended_compare_series_list")
    public List<SeriesCompareEntity.SeriesBean> recommendedCompareSeriesList;
}
