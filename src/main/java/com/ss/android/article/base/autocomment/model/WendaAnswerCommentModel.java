/*
 * Holds one comment on an answer, together with its impression data. createItem always yields a
 * WendaAnswerCommentItem. getReplyContent builds the display text with any quoted reply appended.
 * For impressions, getImpressionType maps mSourceFrom to a type number, id is reported directly,
 * and no extras are sent.
 */
package com.ss.android.article.base.autocomment.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.ss.android.article.base.autocomment.bean.WendaCommentUserBean;
import com.ss.android.article.base.autocomment.comment.WendaAnswerCommentItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.MotorIdentifyInfoBean;
import com.ss.android.model.ReplyToCommentBean;

import org.json.JSONObject;

public class WendaAnswerCommentModel extends SimpleModel implements ImpressionItem {

    public WendaCommentUserBean user;
    public long create_time;
    public String content;
    public String content_rich_span;
    public boolean user_digg;
    public int digg_count;
    public String id;
    public String text;
    public ReplyToCommentBean reply_to_comment;
    public MotorIdentifyInfoBean motor_identity_info;
    public MotorAuthShowInfo motor_auth_show_info;
    public boolean god_commentator;

    public boolean is_owner;
    public String mSourceFrom;

    @Override
    public SimpleItem createItem(boolean strong) {
        return new WendaAnswerCommentItem(this, strong);
    }

    /**
     * Starts from content; StringBuilder.append turns a null content into the text "null".
     */
    public String getReplyContent() {
        StringBuilder sb = new StringBuilder();
        sb.append(content);
        // For example, content "Agree", user_name "A" and text "Nice car" give "Agree//@A: Nice
        // car"; the suffix is left off when reply_to_comment is null or either field is empty.
        if(reply_to_comment != null && !TextUtils.isEmpty(reply_to_comment.user_name) && !TextUtils.isEmpty(reply_to_comment.text)){
            sb.append("//@");
            sb.append(reply_to_comment.user_name);
            sb.append(": ");
            sb.append(reply_to_comment.text);
        }


        return sb.toString();
    }

    @Override
    public int getImpressionType() {
        // Same table as CommentListModel's source mapping, plus page_answer_detail, which also
        // gives 99; null, empty and unknown sources give 0.
        if (TextUtils.isEmpty(mSourceFrom)) {
            return 0;
        }
        switch (mSourceFrom) {
            case "source_ugc_detail_fragment":
                return 34;
            case "source_ugc_video_detail_fragment":
                return 34;
            case "source_pgc_article_detail_frament":
                return 20;
            case "source_pgc_video_detail_frament":
                return 20;
            case "source_praise_detail_fragment":
                return 20;
            case "source_wenda_detail_fragment":
                return 99;
            case "page_answer_detail":
                return 99;
            default:
                return 0;
        }
    }

    @Override
    public float getMinViewabilityPercentage() {
        return (float) 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return (long) 0;
    }

    @Override
    public long getMinValidDuration() {
        return (long) 0;
    }

    @Override
    public String getImpressionId() {
        // Returned as is, so an unset id is reported as null.
        return id;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // Returns null, where the other impression models here return a JSONObject.
        return null;
    }
}
