/*
 * Base model for thread cards in the feed, filled from server fields for text, images, counts,
 * user info, labels and upload state. Its main work is building impression extras:
 * getImpressionExtras combines log_pb, rank, page and tab with flags from isHaveSelectedComment,
 * isHaveSuperLink and isHaveFollowBtn, and picks content_type by the concrete subclass.
 * isFollowChanged keeps user_info.follow in step with follow events and tells the list whether the
 * item must redraw. reportHeaderClkEvent logs clicks on the collaborative filtering head label.
 */
package com.ss.android.globalcard.simplemodel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.gson.Gson;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AppImprInfoBean;
import com.ss.android.globalcard.bean.AutoLabelBean;
import com.ss.android.globalcard.bean.CommentBean;
import com.ss.android.globalcard.bean.DiscussLabelBean;
import com.ss.android.globalcard.bean.HeadLabel;
import com.ss.android.globalcard.bean.LinkBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.bean.UgcWendaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原话题模型
 */
public abstract class MotorThreadCellModel extends FeedBaseModel implements ImpressionItem, IFeedFollowModel {

    public static final String CATEGORY_REPLY = "reply";

    public static final int UPLOAD_STATUS_SUCCESS = 1;
    public static final int UPLOAD_STATUS_PROGRESS = 2;
    public static final int UPLOAD_STATUS_FAILED = 3;

    public String thread_id;
    public String title;
    public String content;
    public String content_rich_span;
    public String open_url;
    public String share_url;
    public String aggr_type;
    public String related_content_type;
    public String related_group_id;
    public String related_log_pb;
    public long cursor;
    public String video_id;
    public String last_reply_time;
    public int video_duration;
    public boolean digg_animation;

    public List<ThreadCellImageBean> large_image_list;
    public List<ThreadCellImageBean> default_image_list;
    public List<ThreadCellImageBean> image_list;
    public UgcWendaInfo question_info;

    public List<CommentBean> comment_list;
    public UgcUserInfoBean user_info;

    public int digg_count;
    public boolean user_digg;

    public int comment_count;
    public int read_count;
    public int is_example;
    public int activity_theme;

    public String label;
    public boolean user_verified;

    public String garageVideoType;//视频车帖类型
    public String garageConfigType;//视频车帖下的子选项
    public int progress;//视频车帖进度
    public int upload_status;//视频车帖上传状态 1-上传成功 2-上传中 3-上传失败

    public ShareInfoBean share_info;
    public DiscussLabelBean discuss_label;
    public transient RecommendUsersBean recommendUsersBean; // 推荐关注，本地使用

    public String position;

    public AutoLabelBean auto_label;
    public AutoLabelBean activity_label;

    public HeadLabel head_label;  //协同过滤标签

    public MotorDislikeInfoBean dislike_info;

    public AppImprInfoBean app_impr_info;

    public boolean mShowImage = true;//展示大图；

    public boolean isFromPgcVideo;   // 从pgc视频传过来的数据

    public void reportHeaderClkEvent(String contentType) {
        // Logs only when a head label, a content type and log_pb are all present; inside that,
        // missing strings are sent as empty text rather than left out, so every key is always
        // present.
        if (head_label != null && !TextUtils.isEmpty(contentType) && log_pb != null){
            Map<String, String> params = new HashMap<>();
            params.put("page_id", getPageId());
            params.put("group_id", !TextUtils.isEmpty(thread_id) ? thread_id : "");
            params.put("content_type", contentType);
            params.put("sub_tab", getSubTab());
            params.put("req_id", !TextUtils.isEmpty(log_pb.imprId) ? log_pb.imprId : "");
            params.put("channel_id", !TextUtils.isEmpty(log_pb.channel_id) ? log_pb.channel_id : "");
            params.put("obj_text", !TextUtils.isEmpty(head_label.name) ? head_label.name : "");
            params.put("obj_id", "ugc_collaborative_filtering_tag");
            GlobalCardModuleCallbacks.getEventCallback().logEvent("103496", params);
        }

    }

    @Override
    public int getImpressionType() {
        // The page id alone picks the type: user profile pages report 21 and every other page
        // reports 1.
        if ("page_user_profile".equals(getPageId())) {
            return 21;
        }
        return 1;
    }

    @Override
    public String getImpressionId() {
        return thread_id;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extraObj = new JSONObject();
        // Any exception while filling is swallowed, so the caller gets whatever keys were put
        // before it.
        try {
            // style and sub_style appear only when app_impr_info exists, while rank is always
            // written.
            if (app_impr_info != null) {
                extraObj.put("style", app_impr_info.style);
                extraObj.put("sub_style", app_impr_info.subStyle);
            }
            if(log_pb != null) {
                extraObj.put("req_id", log_pb.imprId);
                extraObj.put("channel_id", log_pb.channel_id);
            }
            extraObj.put("rank", rank);

            if (!TextUtils.isEmpty(getPageId())) {
                extraObj.put("page_id",getPageId());
            }
            if (!TextUtils.isEmpty(getSubTab())) {
                extraObj.put("sub_tab",getSubTab());
            }
            // A missing label is sent as the literal text "null" so the key is always present;
            // topic_tag below follows the same pattern.
            if (isCollaborativeFilterTagShow()){
                extraObj.put("collaborative_filter_tag",head_label.name);
            }else {
                extraObj.put("collaborative_filter_tag","null");
            }
            // DriversVideoModel gives ugc_video, and DriversPicModel or DriversTextModel give
            // ugc_article; any other subclass gets no content_type and no motor fields.
            if (this instanceof DriversVideoModel) {
                extraObj.put("content_type","ugc_video");
                if (discuss_label != null){
                    extraObj.put("motor_id",discuss_label.motor_id);
                    extraObj.put("motor_name",discuss_label.motor_name);
                    extraObj.put("motor_type",discuss_label.motor_type);
                }
            }
            else if(this instanceof DriversPicModel || this instanceof DriversTextModel) {
                extraObj.put("content_type", "ugc_article");
                if (discuss_label != null){
                    extraObj.put("motor_id",discuss_label.motor_id);
                    extraObj.put("motor_name",discuss_label.motor_name);
                    extraObj.put("motor_type",discuss_label.motor_type);
                }
            }

            // Each of the three flags is written as the string "1" or "0".
            if (isHaveSelectedComment()){
                extraObj.put("have_selected_comment","1");
            }else {
                extraObj.put("have_selected_comment","0");
            }

            if (isHaveSuperLink()){
                extraObj.put("have_super_link","1");
            }else {
                extraObj.put("have_super_link","0");
            }

            if (isHaveFollowBtn()){
                extraObj.put("have_follow_button","1");
            }else {
                extraObj.put("have_follow_button","0");
            }

            if (activity_label != null && !TextUtils.isEmpty(activity_label.name)) {
                extraObj.put("topic_tag",activity_label.name);
            } else {
                extraObj.put("topic_tag","null");
            }
            extraObj.put("related_card_name", "related_forum");
        } catch (Exception e){
        }
        return extraObj;
    }

    public void updateCommentsList(CommentBean commentBean) {
        // A null list is created on first use. The new comment goes to index 0 and shifts the
        // others down, which matters because isHaveSelectedComment only looks at the leading
        // entries.
        if (comment_list == null) {
            comment_list = new ArrayList<>();
        }
        comment_list.add(0, commentBean);
    }

    public String getLastReplyTime() {
        return last_reply_time;
    }

    //判断是否有协同过滤标签 没有就不展示
    public boolean isCollaborativeFilterTagShow(){
        if (head_label != null && !TextUtils.isEmpty(head_label.name)){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 是否有精选评论
     */
    private boolean isHaveSelectedComment() {
        // Checks only the first N comments, where N comes from the feedTopCommentShowCommentCount
        // setting and defaults to 1. With N = 2 and five comments, a high-quality third comment
        // does not count.
        boolean haveSelectedComment = false;
        if (comment_list != null && !comment_list.isEmpty()){
            Context context = BaseApplication.getApplication().getApplicationContext();
            // Without an application context the default answer, false, is returned.
            if (context == null) return haveSelectedComment;

            int feedTopCommentShowCommentCount = 1;

            if (AppSettings2.getInstance(context) != null) {
                AppSettings2 appSettings2 = AppSettings2.getInstance(context);
                if (appSettings2 != null && appSettings2.feedTopCommentShowCommentCount != null) {
                    feedTopCommentShowCommentCount = appSettings2.feedTopCommentShowCommentCount.value.intValue();
                }
            }

           // min keeps the loop inside the list when the setting exceeds the comment count: a
           // setting of 3 with 2 comments checks 2.
           int  showCommentSize = Math.min(feedTopCommentShowCommentCount, comment_list.size());
            for (int index = 0; index < showCommentSize; index++) {
                CommentBean commentBean = comment_list.get(index);
                if (commentBean != null &&
                        commentBean.high_quality_comment) {
                    haveSelectedComment = true;
                    break;
                }
            }
        }

        return haveSelectedComment;
    }
    /**
     * 是否带有超级链接
     */

    private boolean isHaveSuperLink() {
        // Parses content_rich_span as a LinkBean and looks for any link of type 3. Any exception
        // gives false, such as one from a null span (Gson returns null for null input) or from a
        // missing links list.
        try {
            Gson gson = new Gson();
            LinkBean linkBean = gson.fromJson(this.content_rich_span, LinkBean.class);
            for (int i = 0; i < linkBean.links.size(); i++) {
                if (linkBean.links.get(i).type == 3) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    public boolean isHaveFollowBtn(){
        // The rules run in order and the first match hides the button: no user info, the author is
        // the logged-in user, a user profile page, data from a pgc video, or user_info.follow and
        // isFollowFromNet both true.
        if (user_info == null) {
            return false;
        }
        //当前用户本人不显示
        if (GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() && String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId()).equals(user_info.userId)) {
            return false;
        }
        //用户主页列表不显示
        if ("page_user_profile".equals(getPageId())) {
            return false;
        }
        if (isFromPgcVideo) {  //来自pgc视频的数据不展示关注按钮
            return false;
        }
        if (user_info.follow && user_info.isFollowFromNet) {
            return false;
        }
        return true;
    }
    @Override
    public boolean isFollowChanged(String userId, String eventType, boolean followStatus) {
        // A null user_info means no refresh. follow is updated only for the matching author, but a
        // refresh is requested either when the author matches or whenever a non-empty recommended
        // users list is attached, whatever the user id.
        if (user_info == null) {
            return false;
        }
        if (TextUtils.equals(user_info.userId, userId)) {
            user_info.follow = followStatus;
        }
        boolean isShowRecommendUsers = recommendUsersBean != null && recommendUsersBean.list != null && !recommendUsersBean.list.isEmpty();
        return  TextUtils.equals(user_info.userId, userId) || isShowRecommendUsers;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0.0F;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }
}
