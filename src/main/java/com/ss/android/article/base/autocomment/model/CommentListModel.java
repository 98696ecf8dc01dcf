/*
 * Holds one comment row for a recycler list, along with its impression data. createItem picks one
 * of two item views from mSource. The impression methods report the comment id, a type number
 * chosen from mSource, and a JSON extras object built from the tag flags, rank and source.
 * reportShowEvent sends a show event at most once per instance, guarded by a private flag.
 */
package com.ss.android.article.base.autocomment.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.autocomment.comment.CommentListAdapter;
import com.ss.android.article.base.autocomment.comment.CommentAdapter;
import com.ss.android.article.base.autocomment.util.SourceTypeMapper;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.util.SpanTextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentListModel extends SimpleModel implements ImpressionItem {
    /**
     * Transient, so serialization skips it; it is read back only as the "rank" extra in
     * getImpressionExtras.
     */
    public transient int rank;

    public CommentBean comment = new CommentBean();
    public boolean high_quality_comment;
    public boolean god_commentator;
    public MotorUserInfoBean motor_user_info = new MotorUserInfoBean();
    public MotorAuthShowInfo motor_auth_show_info;
    public int cell_type;
    public String mGroupId;
    public int is_brilliant_comment;
    public String mSource;
    public boolean isStickComment;
    /**
     * Set on the first reportShowEvent call and never cleared, so each instance reports its show
     * event at most once.
     */
    private boolean isReportShowEvent;

    public void reportShowEvent() {
        if (isReportShowEvent) {
            return;
        }
        isReportShowEvent = true;
        // The event carries the current page id, this comment's id and mGroupId; comment.id is
        // whatever the bean holds, possibly null.
        new EventShow().page_id(GlobalStatManager.getCurPageId())
                .obj_id("ugc_expressive_comment")
                .comment_id(comment.id)
                .demand_id("102556")
                .group_id(mGroupId)
                .report();
    }

    public static class MotorUserInfoBean {
    }

    public static class CommentBean {
        public String content_rich_span;
        public int reply_count;
        public String text;
        public int digg_count;
        public String user_id;
        public String user_name;
        public String id;
        public long create_time;
        public String user_profile_image_url;
        public long group_id;
        public int user_digg;
        public int is_following;
        public int is_pgc_author;

        public List<ReplyListBean> reply_list = new ArrayList<>();
        public List<Object> author_badge = new ArrayList<>();

        public static class ReplyListBean {
            public boolean god_commentator;
            public String text;
            public boolean is_following;
            public int is_pgc_author;
            public String user_id;
            public String id;
            public String user_name;
            public MotorAuthShowInfo motor_auth_show_info;
        }
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        // The literal is the receiver of equals, so a null mSource reaches the null check without
        // a NullPointerException; null and the UGC detail source both get CommentAdapter, and
        // every other source gets CommentListAdapter.
        if (("source_ugc_detail_fragment").equals(mSource) || mSource == null) {
            return new CommentAdapter(this, strong);
        } else {
            return new CommentListAdapter(this, strong);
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
    public int getImpressionType() {
        // Null, empty and unlisted sources give 0; the two UGC sources give 34, the PGC article,
        // PGC video and praise sources give 20, and the wenda detail source gives 99.
        if (TextUtils.isEmpty(mSource)) {
            return 0;
        }
        switch (mSource) {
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
            default:
                return 0;
        }
    }

    @Override
    public String getImpressionId() {
        // comment starts non-null but is a public field that can be replaced, so a null bean or a
        // null id both yield null.
        if (comment != null && comment.id != null) {
            return comment.id;
        }
        return null;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extObj = new JSONObject();

        try {

            // For example, a high-quality comment with an empty author tag builds TYPE_TOP_COMMENT
            // plus a comma, and the check below strips that trailing comma; with a non-empty
            // author tag, the comma joins the two parts.
            String comment_user_tag = "";
            if ( high_quality_comment  ) {
                comment_user_tag += SpanTextHelper.TYPE_TOP_COMMENT + ",";
            }

            String authorTag = SpanTextHelper.buildTypeKey(this.comment.is_pgc_author, this.comment.is_following, god_commentator);
            if (!TextUtils.isEmpty(authorTag)) {
                comment_user_tag += authorTag;
            }


            if(!TextUtils.isEmpty(comment_user_tag)){
                if(comment_user_tag.endsWith(",")){
                    comment_user_tag = comment_user_tag.substring(0, comment_user_tag.length() -1);
                }
            }

            extObj.put("rank", rank);
            // comment_tag repeats high_quality_comment as "expressive" or an empty string.
            extObj.put("comment_tag",  high_quality_comment ? "expressive" : "");
            extObj.put("content_type", SourceTypeMapper.mapSource(mSource));
            extObj.put("comment_user_tag", comment_user_tag);

        } catch (Exception e) {
            // A failure part way through still returns the partly filled object, never null.
            ThrowableExtension.printStackTrace(e);
        }

        return extObj;
    }
}
