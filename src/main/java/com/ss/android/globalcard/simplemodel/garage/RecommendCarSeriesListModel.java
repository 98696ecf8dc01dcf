/*
 * Feed model for a card listing recommended car series, which builds a RecommendSeriesListItem and
 * logs its show event once. Its equality is built only on title and card_content, whose list
 * compares each RecommendCarSeriesSingleModel by value. isDataChanged uses that equality, so a
 * refresh is seen as a change only when the title or one of the series entries differs.
 */
package com.ss.android.globalcard.simplemodel.garage;

import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.garage.RecommendSeriesListItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCarSeriesListModel extends FeedBaseModel {
    public static final String TYPE = "5024";
    public String id;
    public String title;
    @SerializedName("dislike_info")
    public MotorDislikeInfoBean motorDislikeInfoBean;
    public CardContentBean card_content;
    /**
     * Transient and left out of equals and hashCode, so an equal model from a refresh starts
     * unshown.
     */
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean b) {
        return new RecommendSeriesListItem(this, b);
    }

    @Override
    public boolean isDataChanged(FeedBaseModel old) {
        // Returns true when old is null or of another class; id, dislike info and inherited fields
        // do not count, so a model that differs only in those is treated as unchanged.
        return !this.equals(old);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecommendCarSeriesListModel that = (RecommendCarSeriesListModel) o;
        if (card_content != null ? !card_content.equals(that.card_content) : that.card_content
                != null)
            return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps equal models hashing equal.
        int result = card_content != null ? card_content.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        Map<String, String> eventModuleMap = new HashMap<String, String>();
        // String concatenation turns a null mServerId into the text "null" rather than failing.
        eventModuleMap.put("card_id", mServerId + "");
        eventModuleMap.put("card_type", mServerType);
        // The event label is one of two fixed strings, chosen by whether the user is logged in.
        boolean isLogin = GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin();
        String logIn = isLogin ? "有询价" : "无询价";
        GlobalCardModuleCallbacks.getEventCallback().logEvent("card_series_set", logIn, "104307", eventModuleMap);
        isShowed = true;
    }

    public static class CardContentBean implements Serializable {
        public List<RecommendCarSeriesSingleModel> list;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CardContentBean that = (CardContentBean) o;

            // List.equals compares elements in order, so the same series in a different order
            // makes the lists unequal.
            return list != null ? list.equals(that.list) : that.list == null;

        }

        @Override
        public int hashCode() {
            return list != null ? list.hashCode() : 0;
        }
    }
}
