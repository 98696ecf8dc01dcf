/*
 * Represents one answer row in a question-and-answer tab list, together with its impression
 * reporting. Rows come either from deserialized data or from convert, which builds one from a
 * locally posted answer. createItem reparses images from content_rich_span on every call and picks
 * one of four item views from wendaDetailNewStyle and whether any images were found.
 * showEventSeriesCard reports the related series card once per instance, and getImpressionExtras
 * reads the public hasShowAcceptBestAnswer flag.
 */
package com.ss.android.article.base.autocomment.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.autocomment.bean.CommentBean;
import com.ss.android.article.base.autocomment.comment.TabCommentItem;
import com.ss.android.article.base.autocomment.comment.TabCommentImageItem;
import com.ss.android.article.base.autocomment.comment.OldStyleTabCommentTextItem;
import com.ss.android.article.base.autocomment.comment.TabCommentTextItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.MotorIdentifyInfoBean;
import com.ss.android.globalcard.util.ImageUrlParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabCommentsDataModel extends SimpleModel implements ImpressionItem {
    /**
     * Distinct codes 1 to 5 naming partial-refresh actions for a row.
     */
    public final static int LOCAL_REFRESH_SHOW_LOADING = 1;
    public final static int LOCAL_REFRESH_HIDE_LOADING = 2;
    public final static int LOCAL_REFRESH_SHOW_BEST_ANS = 3;
    public final static int LOCAL_REFRESH_HIDE_STATUS_CONTAINER = 4;
    public final static int LOCAL_REFRESH_DIGG = 5;

    public CommentBean comment;
    public MotorIdentifyInfoBean motor_identity_info;
    public boolean motor_is_accepted;
    public MotorAuthShowInfo motor_auth_show_info;
    public List<ImageUrlBean> imageUrlBeanList = new ArrayList<>();
    public String motor_schema;
    public int cell_type;
    public String curUserId;
    public String authorUserId;
    public int status;
    public String logPb;
    public transient boolean hasShowAcceptBestAnswer;
    /**
     * Set on every showEventSeriesCard call, after the check, so only the first call on an
     * instance reports the event.
     */
    private transient boolean isShowed;
    public int wendaDetailNewStyle;
    public InquiryCardBean inquiry_card;

    /**
     * A non-static inner class, so creating one with new requires an enclosing
     * TabCommentsDataModel instance.
     */
    public class InquiryCardBean{
        public String cover;
        public String name;
        public String price;
        public String series_id;
    }



    /**
     * Returns null for a null post. Otherwise it builds an unaccepted row with cell_type 1, a
     * wenda_comment_detail schema carrying the group, item and comment ids, a CommentBean copied
     * from the post, and a profile schema for the poster.
     */
    public static TabCommentsDataModel convert(PostWenDaModel postWenDaModel, String userId,
                                               String authorUserId, int status, String groupId, String itemId) {
        if (postWenDaModel == null) {
            return null;
        }
        TabCommentsDataModel model = new TabCommentsDataModel();
        model.motor_is_accepted = false;
        model.cell_type = 1;
        model.curUserId = userId;
        model.authorUserId = authorUserId;
        model.status = status;
        UrlBuilder urlBuilder = new UrlBuilder("sslocal://wenda_comment_detail?");
        urlBuilder.addParam("group_id", groupId);
        urlBuilder.addParam("item_id", itemId);
        urlBuilder.addParam("comment_id", postWenDaModel.id);
        model.motor_schema = urlBuilder.toString();

        CommentBean comment = new CommentBean();
        comment.id = postWenDaModel.id;
        comment.text = postWenDaModel.text;
        comment.user_verified = postWenDaModel.user_verified;
        comment.user_profile_image_url = postWenDaModel.user_profile_image_url;
        comment.user_name = postWenDaModel.user_name;
        comment.digg_count = postWenDaModel.digg_count;
        comment.user_id = postWenDaModel.user_id;
        comment.content_rich_span = postWenDaModel.content_rich_span;
        comment.create_time = postWenDaModel.create_time;
        model.comment = comment;

        MotorIdentifyInfoBean motorIdentifyInfoBean = new MotorIdentifyInfoBean();
        motorIdentifyInfoBean.schema = "sslocal://profile?uid=" + postWenDaModel.user_id;
        model.motor_identity_info = motorIdentifyInfoBean;

        return model;
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        // Cleared and refilled on each call, so the list matches the current content_rich_span;
        // with a null comment it stays empty and a text-only item is chosen.
        imageUrlBeanList.clear();
        if (comment != null) {
            imageUrlBeanList.addAll(ImageUrlParser.parseImageList(comment.content_rich_span));
        }

        // With the new style (1), the choice is TabCommentTextItem or TabCommentImageItem. Otherwise
        // it is OldStyleTabCommentTextItem or TabCommentItem. In both cases the choice depends only on
        // whether any images were parsed.
        if(wendaDetailNewStyle == 1){
            if (imageUrlBeanList.isEmpty()) {
                return new TabCommentTextItem(this, strong);
            } else {
                return new TabCommentImageItem(this, strong);
            }
        }


        // Any wendaDetailNewStyle other than 1, including the default 0, falls through to the
        // old-style items.
        if (imageUrlBeanList.isEmpty()) {
            return new OldStyleTabCommentTextItem(this, strong);
        } else {
            return new TabCommentItem(this, strong);
        }
    }

    @Override
    public int getImpressionType() {
        return 40;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public String getImpressionId() {
        // Null only when comment itself is null; otherwise the id goes through String.valueOf.
        if (comment == null) {
            return null;
        }
        return String.valueOf(comment.id);
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extObj = new JSONObject();

        try {
            // Sent as the string "1" or "0", not as a JSON boolean.
            String hasAcceptAnswer = hasShowAcceptBestAnswer ? "1" : "0";
            extObj.put("has_accept_answer", hasAcceptAnswer);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return extObj;
    }

    public void showEventSeriesCard() {
        if(!isShowed){
            // A null or empty logPb is sent as an empty string for both req_id and channel_id.
            new EventShow().obj_id("qa_releated_series_card")
                    .page_id(GlobalStatManager.getCurPageId())
                    .req_id(TextUtils.isEmpty(logPb) ? "" : logPb)
                    .channel_id(TextUtils.isEmpty(logPb) ? "" : logPb)
                    .car_series_id(inquiry_card.series_id)
                    .car_series_name(inquiry_card.name)
                    .demand_id("103427")
                    .report();
        }

        isShowed = true;
    }
}
