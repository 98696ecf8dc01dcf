/*
 * Card model for a row of per-series driver-circle entries, each a
 * FeedDriversCircleEntranceModelV2SingleModel, followed by one show-more item.
 * getSimpleDataBuilder turns content_list into a list store. equals and hashCode over six content
 * fields let isDataChanged report identical copies as unchanged. The two report methods send show
 * and slide events through GlobalCardModuleCallbacks.
 */
package com.ss.android.globalcard.simplemodel;

import java.util.Map;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversCircleEntranceItem;

import java.util.ArrayList;
import java.util.List;

public class FeedDriversCircleEntranceModelV2 extends FeedBaseModel {
    public ArrayList<FeedDriversCircleEntranceModelV2SingleModel> content_list;
    public String title;
    public String open_url;
    public String show_more;
    public String right_tips;
    public String icon;

    private transient boolean isShowed;      //是否已经上报,防止多次上报

    @Override
    public SimpleItem createItem(boolean isForHost) {
        return new DriversCircleEntranceItem(this, isForHost);
    }

    /**
     * The show-more item is always appended, so the store holds one item even when content_list is
     * null or empty. That item carries open_url, uses right_tips as its text, and has a fixed from
     * code.
     */
    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore itemStore = new RecyclerItemStore();

        if (content_list != null && content_list.size() > 0) {
            itemStore.addItems(content_list);
        }

        FeedHotTopicShowMoreModel showMoreModel = new FeedHotTopicShowMoreModel();
        showMoreModel.open_url = open_url;
        showMoreModel.showMoreText = right_tips;
        showMoreModel.from = "6011";

        List<FeedHotTopicShowMoreModel> list2 = new ArrayList<>();
        list2.add(showMoreModel);
        itemStore.addItems(list2);

        return itemStore;
    }

    @Override
    public boolean isDataChanged(FeedBaseModel simpleModel) {
        // Changed unless equal. Because equals requires the same class, null or any other model
        // type counts as changed.
        return !this.equals(simpleModel);
    }

    /**
     * isShowed is neither compared here nor hashed, so a card that has reported still equals, and
     * hashes as, a fresh copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedDriversCircleEntranceModelV2 that = (FeedDriversCircleEntranceModelV2) o;

        if (content_list != null ? !content_list.equals(that.content_list) : that.content_list != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
            return false;
        if (show_more != null ? !show_more.equals(that.show_more) : that.show_more != null)
            return false;
        if (right_tips != null ? !right_tips.equals(that.right_tips) : that.right_tips != null)
            return false;
        return icon != null ? icon.equals(that.icon) : that.icon == null;
    }

    @Override
    public int hashCode() {
        int result = content_list != null ? content_list.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (show_more != null ? show_more.hashCode() : 0);
        result = 31 * result + (right_tips != null ? right_tips.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }

    /**
     * Logs motor_card_set using the first entry's series id, turned into a decimal string, and its
     * series name. With a null or empty list, isShowed stays false, so a later call can still
     * report.
     */
    public void reportShowEvent() {
        if (isShowed) {
            return;
        }

        if (content_list != null && !content_list.isEmpty()) {
            String carSeriesId = "" + content_list.get(0).car_series_id;
            String carSeriesName = content_list.get(0).car_series_name;
            GlobalCardModuleCallbacks.getEventCallback().logEvent("motor_card_set", carSeriesId, carSeriesName, "101376", carSeriesId, (Map<String, String>) null);
            isShowed = true;
        }
    }

    /**
     * Unlike reportShowEvent, this has no once-only guard and logs on every call. It reads the
     * base model's series and motor fields, not content_list.
     */
    public void reportSlideEvent() {
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("slide_motor_forum", getSeriesId(), getSeriesName(), "101661", getMotorId(), (String) null);
    }
}
