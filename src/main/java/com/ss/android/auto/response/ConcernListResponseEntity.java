/*
 * Holds one page of concern items with error fields, an int more-pages flag, a type string and an
 * int offset.
 */
package com.ss.android.auto.response;

import com.ss.android.article.common.entity.ConcernItemEntity;

import java.io.Serializable;
import java.util.List;

public class ConcernListResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public List<ConcernItemEntity> concern_list;
    public int has_more;
    public String type;
    public int offset;
}
