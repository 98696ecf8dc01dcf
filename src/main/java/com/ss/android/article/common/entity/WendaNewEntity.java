/*
 * Serializable Q&A post: id and jump url, images, question, comments and their count, series name
 * and id, and body text.
 */
package com.ss.android.article.common.entity;

import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UgcWendaInfo;
import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 问答数据类
 */
public class WendaNewEntity implements Serializable {
    public String id;//帖子id
    public String open_url;//帖子跳转url
    /**
     * Typed ImageInfo list kept alongside image_list, which holds ThreadCellImageBean entries; the
     * two fields are separate.
     */
    public List<ImageInfo> mImageInfoList;
    public List<ThreadCellImageBean> image_list;
    public UgcWendaInfo question_info;//问题
    public String click_comment_author_schema;
    public List<CommentBean> comment_list; //评论列表

    public String car_series_name;//车系名字
    public String car_series_id;     //车系id
    public String content;  //帖子正文

    public int comment_count;//评论数
}
