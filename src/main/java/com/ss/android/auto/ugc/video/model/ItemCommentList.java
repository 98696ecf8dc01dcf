/*
 * Holds the full comment list of one waterfall feed item: a data block with top, ordinary, hot and
 * screen comments, plus extra information.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.android.article.base.feature.feed.ugcmodel.Extra;

import java.util.List;

/**
 * desc  瀑布流中 单个item完整评论列表
 */
public class ItemCommentList {
    public CommentListData data;
    public Extra extra;

    public static class CommentListData {
        public ItemComment top_comment;
        public List<ItemComment> comments;
        public List<ItemComment> hot_comments;
        public List<ItemComment> screen_comments;
    }
}
