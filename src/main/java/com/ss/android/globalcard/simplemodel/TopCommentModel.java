/*
 * Holds one comment that a feed list shows as a top-comment row, and builds its TopCommentItem. It
 * also logs an exposure event for that comment once. The event takes emoji and picture flags from
 * the comment bean, and the group id and content type from this model.
 */
package com.ss.android.globalcard.simplemodel;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.emoji.util.EmojiSpanUtil;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.TopCommentItem;

import java.util.HashMap;

public class TopCommentModel extends MotorThreadCellModel {
    public CommentBean commentBean;
    public String groupId;
    public String contentType;

    @Override
    public SimpleItem createItem(boolean manageItemClick) {
        return new TopCommentItem(this, manageItemClick);
    }

    /**
     * A null bean is skipped, and the bean's isCommentShowed flag limits logging to once per
     * comment bean. The flag is set even when no event callback is registered, so that exposure is
     * not logged by a later call.
     */
    public void reportCommentShowEvent(Context context) {
        if (commentBean == null || commentBean.isCommentShowed) return;
        String withEmotion = EmojiSpanUtil.countEmojis(context, commentBean.text) > 0 ? "1" : "0";
        String withPicture = "0";
        if (commentBean.image_list != null && !commentBean.image_list.isEmpty()) {
            // Only the first image decides with_picture: a missing or empty list, or an empty
            // first URL, gives "0".
            withPicture = TextUtils.isEmpty(commentBean.image_list.get(0).url) ? "0" : "1";
        }
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("obj_text", commentBean.high_quality_comment ? "神评" : "一般");
            params.put("comment_tag", commentBean.high_quality_comment ? "expressive" : "");
            params.put("comment_id", commentBean.comment_id);
            params.put("with_emotion", withEmotion);
            params.put("group_id", groupId);
            params.put("with_picture", withPicture);
            params.put("content_type", contentType);
            // A label_flag of 0 is sent as an empty string, and any other value, e.g. 3, is sent
            // as its decimal text "3".
            params.put("comment_user_tag", commentBean.label_flag == 0 ? "" : "" + commentBean.label_flag);
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_talk_main_comment", "104317", params);
        }
        commentBean.isCommentShowed = true;
    }
}
