/*
 * Plain holder for a user name, id, text, label flag and image list; no behavior.
 */
package com.ss.android.model;

import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.List;

public class ReplyToCommentBean {
    public String user_name;
    public String id;
    public String text;
    public int label_flag;
    public List<ImageUrlBean> image_list;
}
