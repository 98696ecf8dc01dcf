/*
 * A serializable comment record. Equality and hashing use the comment id, the item id and, when a
 * user is set, the user's id.
 */
package com.ss.android.auto.ugc.video.model;

import com.facebook.common.util.HashCodeUtil;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcUser;
import com.ss.android.comment.action.model.CommentItem;

import java.io.Serializable;
import java.util.List;

public class ItemComment implements Serializable {
    public long id;
    public long item_id;
    public long reply_id;
    public String text;
    public UgcUser user;
    public long create_time;
    public int digg_count;
    public int user_digg;
    public int status;
    public int author_digg;
    public List<TextExtraStruct> at_users;
    public int CommentCount;
    public List<CommentItem> mReplyList;

    //当前评论列表的类型（标题，当前，最新，热门）
    public Type mCommentType = Type.Newest;

    //比较是否是同一个评论
    @Override
    public boolean equals(Object o) {
        // User ids are compared only when both sides have a user; if either user is null, matching
        // id and item_id is enough.
        if (o != null && o instanceof ItemComment) {
            ItemComment comment = (ItemComment) o;
            return user != null && comment.user != null ? (comment.user.id == this.user.id && comment.id == this.id && comment.item_id == this.item_id) : (comment.id == this.id && comment.item_id == this.item_id);
        } else {
            return false;
        }
    }


    public enum Type {
        Current,
        Newest,
        Hot,
        NewestTitle,
        HotTitle,
    }

    @Override
    public int hashCode() {
        // Without a user, the hash comes from the comment id and the item id alone.
        if (this.user == null) {
            return HashCodeUtil.hashCode(Long.valueOf(this.id), Long.valueOf(this.item_id));
        }
        Long commentId = this.id;
        Long itemId = this.item_id;
        Long userId = this.user.id;
        // For id 1, item_id 2 and user id 3, this gives 31 * ((1 + 31) * 31 + 2) + 3 = 30817,
        // since a small Long hashes to its own value.
        return 31 * (((commentId == null ? 0 : commentId.hashCode()) + 31) * 31 + (itemId == null ? 0 : itemId.hashCode()))
                + (userId != null ? userId.hashCode() : 0);
    }
}
