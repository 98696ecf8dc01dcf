/*
 * Serializable header block with an id, an object id, its text, and a list of CircleBtnListsBean
 * buttons.
 */
package com.ss.android.article.common.entity;

import com.ss.android.article.common.bean.CircleBtnListsBean;

import java.io.Serializable;
import java.util.List;

public class CateHeadNewEntity implements Serializable {
    public String id;
    public String obj_id;
    public String obj_txt;
    public List<CircleBtnListsBean> circle_btn_lists;
}
