/*
 * Model for one community entry of the forum card, drawn with its reply threads by
 * ForumThreadCardItem. It is also the element type of the entrance model's content_list, which is
 * why it carries default_content and motor_name_show for the no-thread case. reportShowEvent logs
 * a show event once per instance, summarizing the first thread. equals and hashCode cover the
 * server fields and leave out onlyOneCard and the report flag. They rely on value equality in the
 * nested CommunityInfo and ThreadInfo, so comparing content_list checks each entry field by field.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.ForumThreadCardItem;
import com.ss.android.globalcard.util.UgcTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的车友圈卡片，用于数据拼装 有回复卡片
 */
public class FeedDriversCircleEntranceModelV3SingleModel2 extends FeedBaseModel {
    public String unread_count_tips;
    public String motor_icon;
    public int unread_count;
    public String community_schema;
    public long motor_id;
    public List<ThreadInfo> thread_info;
    public CommunityInfo community_info;
    public String default_content;
    public String motor_name_show;
    /**
     * Set by the entrance builder for a lone entry; equals ignores it, so setting it never changes
     * the result of the parent's isDataChanged.
     */
    public boolean onlyOneCard;

    /**
     * Transient per-instance guard so the show event is logged once.
     */
    private transient boolean haveReportShowEvent;

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new ForumThreadCardItem(this, isPreLoad);
    }

    public void reportShowEvent() {
        if (haveReportShowEvent) return;
        Map<String, String> clickParams = new HashMap<>(16);
        FeedDriversCircleEntranceModelV3SingleModel2.CommunityInfo community_info = this.community_info;
        clickParams.put("motor_id", motor_id + "");
        if (community_info != null) {
            clickParams.put("motor_name", community_info.community_name);
            clickParams.put("motor_type", community_info.community_type + "");
        }
        // alert carries the raw unread count as text; for example, 3 unread becomes "3".
        clickParams.put("alert", unread_count + "");
        // Stays "0" when there are no threads; a thread list that is not empty replaces it below.
        String withPicture = "0";
        // Only the first thread feeds the group_id, content_type and with_picture parameters; the
        // other threads are not read here.
        if (thread_info != null && !thread_info.isEmpty()) {
            List<ThreadInfo> threadInfList = thread_info;
            clickParams.put("group_id", threadInfList.get(0).group_id + "");
            // content_type is the string that UgcTypes.getUgcType returns for the thread's numeric
            // type.
            clickParams.put("content_type", UgcTypes.getUgcType(thread_info.get(0).type));
            // 类型1时动图封面也算作图片
            if (thread_info.get(0).type == 1) {
                // For type 1 a non-empty thumb_gif counts as a picture, so a thread with a GIF
                // cover and a null image_list still reports "1".
                boolean hasThumb = !TextUtils.isEmpty(thread_info.get(0).thumb_gif);
                boolean hasImage = thread_info.get(0).image_list != null && !thread_info.get(0).image_list.isEmpty();
                withPicture = hasImage || hasThumb ? "1" : "0";
            } else {
                // For any type other than 1 only image_list counts, so a thread that has just a
                // thumb_gif reports "0".
                boolean hasImage = thread_info.get(0).image_list != null && !thread_info.get(0).image_list.isEmpty();
                withPicture = hasImage ? "1" : "0";
            }
        }
        clickParams.put("with_picture", withPicture);
        // Uses the same event name and id as the no-reply card; the alert, group_id, content_type
        // and with_picture parameters are what this card adds.
        GlobalCardModuleCallbacks.getEventCallback().logEvent("my_forum_card_single_forum", "104074", clickParams);
        haveReportShowEvent = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedDriversCircleEntranceModelV3SingleModel2 model2 = (FeedDriversCircleEntranceModelV3SingleModel2) o;

        // Primitive fields are compared first, then the nullable ones, where two nulls count as
        // equal and a null never equals a value.
        if (unread_count != model2.unread_count) return false;
        if (motor_id != model2.motor_id) return false;
        if (unread_count_tips != null ? !unread_count_tips.equals(model2.unread_count_tips) : model2.unread_count_tips != null)
            return false;
        if (motor_icon != null ? !motor_icon.equals(model2.motor_icon) : model2.motor_icon != null)
            return false;
        if (community_schema != null ? !community_schema.equals(model2.community_schema) : model2.community_schema != null)
            return false;
        // Compares the threads in order with ThreadInfo.equals, so a change in any thread, even in
        // its counts, makes the entries differ.
        if (thread_info != null ? !thread_info.equals(model2.thread_info) : model2.thread_info != null)
            return false;
        if (community_info != null ? !community_info.equals(model2.community_info) : model2.community_info != null)
            return false;
        if (default_content != null ? !default_content.equals(model2.default_content) : model2.default_content != null)
            return false;
        return motor_name_show != null ? motor_name_show.equals(model2.motor_name_show) : model2.motor_name_show == null;

    }

    @Override
    public int hashCode() {
        int result = unread_count_tips != null ? unread_count_tips.hashCode() : 0;
        result = 31 * result + (motor_icon != null ? motor_icon.hashCode() : 0);
        result = 31 * result + unread_count;
        result = 31 * result + (community_schema != null ? community_schema.hashCode() : 0);
        // Folds the long motor_id into an int by XORing its high and low 32 bits, the same mix as
        // Long.hashCode.
        result = 31 * result + (int) (motor_id ^ (motor_id >>> 32));
        result = 31 * result + (thread_info != null ? thread_info.hashCode() : 0);
        result = 31 * result + (community_info != null ? community_info.hashCode() : 0);
        result = 31 * result + (default_content != null ? default_content.hashCode() : 0);
        result = 31 * result + (motor_name_show != null ? motor_name_show.hashCode() : 0);
        return result;
    }

    /**
     * Community metadata shared by both single-card models; equals and hashCode cover all eight
     * fields, so the parent comparisons see any change in it.
     */
    public static class CommunityInfo {

        public int anonymous_follow_count;
        public String open_url;
        public int community_type;
        public String community_name;
        public int thread_count;
        public String cover_uri;
        public int joined;
        public int car_id_type;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CommunityInfo that = (CommunityInfo) o;

            if (anonymous_follow_count != that.anonymous_follow_count) return false;
            if (community_type != that.community_type) return false;
            if (thread_count != that.thread_count) return false;
            if (joined != that.joined) return false;
            if (car_id_type != that.car_id_type) return false;
            if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
                return false;
            if (community_name != null ? !community_name.equals(that.community_name) : that.community_name != null)
                return false;
            // A null cover_uri equals only another null.
            return cover_uri != null ? cover_uri.equals(that.cover_uri) : that.cover_uri == null;

        }

        @Override
        public int hashCode() {
            // The hash starts from anonymous_follow_count and mixes in the other seven fields with
            // 31, in declaration order.
            int result = anonymous_follow_count;
            result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
            result = 31 * result + community_type;
            result = 31 * result + (community_name != null ? community_name.hashCode() : 0);
            result = 31 * result + thread_count;
            result = 31 * result + (cover_uri != null ? cover_uri.hashCode() : 0);
            result = 31 * result + joined;
            result = 31 * result + car_id_type;
            return result;
        }
    }

    /**
     * Summary of one reply thread; reportShowEvent reads only the first element of the list.
     */
    public static class ThreadInfo {
        public long user_id;
        public String user_name;
        /**
         * Compared with List.equals, element by element and in order.
         */
        public List<ThreadCellImageBean> image_list;
        public String desc_content;
        public String user_schema;
        public int digg_count;
        public int comment_count;
        public String avatar_url;
        /**
         * reportShowEvent counts it as a picture only when type is 1.
         */
        public String thumb_gif;
        public long group_id;
        /**
         * reportShowEvent passes it to UgcTypes.getUgcType and checks it for the value 1.
         */
        public int type;//帖子类型

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ThreadInfo that = (ThreadInfo) o;

            // All eleven fields take part, so any edit to a thread makes it unequal.
            if (user_id != that.user_id) return false;
            if (digg_count != that.digg_count) return false;
            if (comment_count != that.comment_count) return false;
            if (group_id != that.group_id) return false;
            if (type != that.type) return false;
            if (user_name != null ? !user_name.equals(that.user_name) : that.user_name != null)
                return false;
            if (image_list != null ? !image_list.equals(that.image_list) : that.image_list != null)
                return false;
            if (desc_content != null ? !desc_content.equals(that.desc_content) : that.desc_content != null)
                return false;
            if (user_schema != null ? !user_schema.equals(that.user_schema) : that.user_schema != null)
                return false;
            if (avatar_url != null ? !avatar_url.equals(that.avatar_url) : that.avatar_url != null)
                return false;
            return thumb_gif != null ? thumb_gif.equals(that.thumb_gif) : that.thumb_gif == null;

        }

        @Override
        public int hashCode() {
            // Both long ids are folded with the high-XOR-low mix before the other fields are
            // combined.
            int result = (int) (user_id ^ (user_id >>> 32));
            result = 31 * result + (user_name != null ? user_name.hashCode() : 0);
            result = 31 * result + (image_list != null ? image_list.hashCode() : 0);
            result = 31 * result + (desc_content != null ? desc_content.hashCode() : 0);
            result = 31 * result + (user_schema != null ? user_schema.hashCode() : 0);
            result = 31 * result + digg_count;
            result = 31 * result + comment_count;
            result = 31 * result + (avatar_url != null ? avatar_url.hashCode() : 0);
            result = 31 * result + (thumb_gif != null ? thumb_gif.hashCode() : 0);
            result = 31 * result + (int) (group_id ^ (group_id >>> 32));
            result = 31 * result + type;
            return result;
        }
    }
}
