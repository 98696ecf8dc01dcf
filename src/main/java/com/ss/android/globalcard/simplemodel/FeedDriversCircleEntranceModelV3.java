/*
 * Holds the server fields of the "my forum" entrance card and turns its content_list into the row
 * models the recycler shows. getSimpleDataBuilder maps each entry to a row: an entry with no
 * threads becomes a FeedDriversCircleEntranceModelV3SingleModel filled with four copied fields,
 * and any other entry is reused as is. A lone entry is flagged onlyOneCard, and a show-more model
 * is appended last. createItem binds the card to ForumCardItem, and reportShowEvent logs its show
 * event once per instance. equals and hashCode cover the six server fields, and isDataChanged is
 * defined through equals.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.ForumCardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的车友圈卡片，用于数据拼装
 */
public class FeedDriversCircleEntranceModelV3 extends FeedBaseModel {
    public String show_more;
    public String right_tips;
    public String open_url;
    public String more_schema;
    public String title;
    public List<FeedDriversCircleEntranceModelV3SingleModel2> content_list;

    /**
     * Set by reportShowEvent so the card's show event is logged only once per instance; it is left
     * out of equals and hashCode, so it never makes two cards differ.
     */
    public boolean showReportEvent;

    public boolean addInterestCircleHaveShowReportEvent;

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new ForumCardItem(this, isPreLoad);
    }

    /**
     * The first call logs "my_forum_card" with an empty parameter map and sets the flag, so every
     * later call returns at the guard without logging.
     */
    public void reportShowEvent() {
        if (showReportEvent) return;
        HashMap<String, String> event_params = new HashMap<>(1);
        GlobalCardModuleCallbacks.getEventCallback().logEvent("my_forum_card", "104454", event_params);
        showReportEvent = true;
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore result = new RecyclerItemStore();
        // A null or empty content_list gives an empty store, so in that case not even the
        // show-more row is added.
        if (content_list == null || content_list.isEmpty()) return result;
        List<SimpleModel> mEachList = new ArrayList<>();
        SimpleModel item = null;
        for (int i = 0; i < content_list.size(); i++) {
            // An entry with a null or empty thread_info is drawn as the no-reply card, so only
            // default_content, community_info, motor_id and motor_name_show carry over, and fields
            // such as unread_count are dropped for that row.
            if (content_list.get(i).thread_info == null || content_list.get(i).thread_info.isEmpty()) {
                FeedDriversCircleEntranceModelV3SingleModel entity = new FeedDriversCircleEntranceModelV3SingleModel();
                entity.default_content = content_list.get(i).default_content;
                entity.community_info = content_list.get(i).community_info;
                entity.motor_id = content_list.get(i).motor_id;
                entity.motor_name_show = content_list.get(i).motor_name_show;
                item = entity;
            } else {
                item = content_list.get(i);
            }
            mEachList.add(item);
        }
        // Only a list of exactly one entry marks its row, of either model type, as onlyOneCard;
        // for example, three entries give three unflagged rows plus the show-more row, four items
        // in all.
        if (content_list.size() == 1 && !mEachList.isEmpty()) {
            SimpleModel model = mEachList.get(0);
            if (model instanceof FeedDriversCircleEntranceModelV3SingleModel) {
                ((FeedDriversCircleEntranceModelV3SingleModel) model).onlyOneCard = true;
            } else if (model instanceof FeedDriversCircleEntranceModelV3SingleModel2) {
                ((FeedDriversCircleEntranceModelV3SingleModel2) model).onlyOneCard = true;
            }
        }
        // 末尾追加查看更多卡片
        FeedHotTopicShowMoreModel hotTopicShowMoreModel = new FeedHotTopicShowMoreModel();
        // The show-more row takes a fixed from tag, its text from right_tips and its link from
        // this card's open_url, so it always follows the entry rows.
        hotTopicShowMoreModel.from = "6012";
        hotTopicShowMoreModel.showMoreText = right_tips;
        hotTopicShowMoreModel.open_url = open_url;
        mEachList.add(hotTopicShowMoreModel);
        result.addItems(mEachList);
        return result;
    }

    @Override
    public boolean isDataChanged(FeedBaseModel other) {
        // A change in any field that equals compares counts as changed data, and so does a null
        // other, because equals returns false for null.
        return !equals(other) ;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        FeedDriversCircleEntranceModelV3 that = (FeedDriversCircleEntranceModelV3) o;

        if (show_more != null ? !show_more.equals(that.show_more) : that.show_more != null)
            return false;
        if (right_tips != null ? !right_tips.equals(that.right_tips) : that.right_tips != null)
            return false;
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
            return false;
        if (more_schema != null ? !more_schema.equals(that.more_schema) : that.more_schema != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        // List.equals compares the entries pairwise in order through SingleModel2.equals, so the
        // same entries in a new order count as changed data.
        return content_list != null ? content_list.equals(that.content_list) : that.content_list == null;

    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, with the usual multiplier of 31, so
        // cards that are equal always get the same hash.
        int result = show_more != null ? show_more.hashCode() : 0;
        result = 31 * result + (right_tips != null ? right_tips.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (more_schema != null ? more_schema.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content_list != null ? content_list.hashCode() : 0);
        return result;
    }
}
