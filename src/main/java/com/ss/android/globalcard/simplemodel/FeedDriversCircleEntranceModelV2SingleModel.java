/*
 * One driver-circle entry for a car series, with a follow flag, a target url, avatar and thumbnail
 * lists, and text. equals and hashCode give it value semantics, so isDataChanged against a new
 * copy reports only real content changes. The nested UserAvatarBean and ThumbListBean also
 * override equals, so list comparison checks each element by value.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.DriversCircleEntranceV2SingleItem;

import java.util.ArrayList;

public class FeedDriversCircleEntranceModelV2SingleModel extends FeedBaseModel {
    public int is_followed;
    public long car_series_id;
    public String open_url;
    public String car_series_name;
    public int car_id_type;
    public ArrayList<UserAvatarBean> user_avatar_list;
    public ArrayList<ThumbListBean> thumb_list;
    public String title;
    public String user_related_desc;

    @Override
    public SimpleItem createItem(boolean isForHost) {
        return new DriversCircleEntranceV2SingleItem(this, isForHost);
    }

    @Override
    public boolean isDataChanged(FeedBaseModel simpleModel) {
        // Changed unless equal. Null or a different model class always counts as changed.
        return !this.equals(simpleModel);
    }

    /**
     * car_series_name and car_id_type are not compared. hashCode also includes
     * user_avatar_list, which equals compares.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedDriversCircleEntranceModelV2SingleModel that = (FeedDriversCircleEntranceModelV2SingleModel) o;

        if (is_followed != that.is_followed) return false;
        if (car_series_id != that.car_series_id) return false;
        // Null-safe comparison: two nulls match, but a null against a value does not.
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
            return false;
        if (user_avatar_list != null ? !user_avatar_list.equals(that.user_avatar_list) : that.user_avatar_list != null)
            return false;
        if (thumb_list != null ? !thumb_list.equals(that.thumb_list) : that.thumb_list != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return user_related_desc != null ? user_related_desc.equals(that.user_related_desc) : that.user_related_desc == null;
    }

    @Override
    public int hashCode() {
        int result = is_followed;
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        // car_series_id is folded into an int by XOR-ing its high and low halves, as Long.hashCode
        // does. For (1L << 32) | 5, that gives 1 ^ 5 = 4.
        result = 31 * result + (int) (car_series_id ^ (car_series_id >>> 32));
        result = 31 * result + (user_avatar_list != null ? user_avatar_list.hashCode() : 0);
        result = 31 * result + (thumb_list != null ? thumb_list.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (user_related_desc != null ? user_related_desc.hashCode() : 0);
        return result;
    }

    /**
     * Avatar entry that is equal by user id and url, so two avatar lists compare element by
     * element.
     */
    public static class UserAvatarBean {
        public long avatar_user_id;
        public String avatar_url;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UserAvatarBean that = (UserAvatarBean) o;

            if (avatar_user_id != that.avatar_user_id) return false;
            return avatar_url != null ? avatar_url.equals(that.avatar_url) : that.avatar_url == null;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal avatars hash alike. A null
            // url contributes 0.
            int result = avatar_url != null ? avatar_url.hashCode() : 0;
            result = 31 * result + (int) (avatar_user_id ^ (avatar_user_id >>> 32));
            return result;
        }
    }

    /**
     * Thumbnail entry that is equal by group id and thumb url.
     */
    public static class ThumbListBean {
        public String thumb_url;
        public long group_id;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ThumbListBean that = (ThumbListBean) o;

            if (group_id != that.group_id) return false;
            return thumb_url != null ? thumb_url.equals(that.thumb_url) : that.thumb_url == null;
        }

        @Override
        public int hashCode() {
            // group_id is folded into an int the same way as car_series_id, and a null thumb_url
            // contributes 0.
            int result = thumb_url != null ? thumb_url.hashCode() : 0;
            result = 31 * result + (int) (group_id ^ (group_id >>> 32));
            return result;
        }
    }
}
