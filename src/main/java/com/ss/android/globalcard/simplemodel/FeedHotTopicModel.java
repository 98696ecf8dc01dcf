/*
 * Models a hot topic card whose children are the FeedHotTopicSingleModel entries in card_content.
 * getSimpleDataBuilder turns those children, plus an optional show-more entry, into the row store
 * the card renders. updateCardContentCardId stamps each child with the card's id, server type and
 * position. reportShowEvent logs the gids and titles once per instance, and sendAdSendEvent
 * reports one ad event for each child that carries ad data. isDataChanged relies on equals, so
 * only the fields equals compares count as a change.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.HotTopicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedHotTopicModel extends FeedBaseModel {

    public String title;
    public String icon_url;
    public CardContentBean card_content;
    public ShowMoreBean show_more;

    public String id;
    /**
     * Transient, so it stays out of serialization; reportShowEvent uses it to log the show event
     * only once.
     */
    private transient boolean isShowed;

    @Override
    public String getSubTab() {
        return super.getSubTab();
    }

    @Override
    public SimpleItem createItem(boolean isAppend) {
        return new HotTopicItem(this, isAppend);
    }

    /**
     * Returns null when there are no children, so callers must check before rendering. Children
     * are added first and the show-more entry last. That entry is added only when both
     * open_more_title and open_more_url are non-empty; otherwise the store holds just the
     * children.
     */
    public RecyclerItemStore getSimpleDataBuilder() {
        if (card_content == null || card_content.list == null
                || card_content.list.isEmpty()) {
            return null;
        }

        RecyclerItemStore dataBuilder = new RecyclerItemStore();
        // 添加list
        dataBuilder.addItems(card_content.list);

        // 添加showmore
        if (TextUtils.isEmpty(card_content.open_more_title)
                || TextUtils.isEmpty(card_content.open_more_url)) {
            return dataBuilder;
        }

        List<FeedHotTopicShowMoreModel> showmoreList = new ArrayList<FeedHotTopicShowMoreModel>();
        FeedHotTopicShowMoreModel showMoreModel = new FeedHotTopicShowMoreModel();
        showMoreModel.showMoreText = card_content.open_more_title;
        showMoreModel.open_url = card_content.open_more_url;
        // from is a fixed literal passed on to the show-more row.
        showMoreModel.from = "5022";

        showmoreList.add(showMoreModel);

        dataBuilder.addItems(showmoreList);
        return dataBuilder;
    }

    public void updateCardContentCardId(){
        // Each child's rank is its list index, so a null child still takes up an index: for
        // children [a, null, b], a gets 0 and b gets 2.
        if(card_content == null || CollectionUtils.isEmpty(card_content.list)){
            return;
        }
        for(int i = 0; i < card_content.list.size(); i++){
            FeedHotTopicSingleModel model = card_content.list.get(i);
            if(model != null){
                model.mCardId = id;
                model.mCardType = getServerType();
                model.mItemRank = i;
            }
        }
    }

    public void reportShowEvent() {
        // An empty list returns before isShowed is set, so the event can still fire later once
        // content arrives. A missing event callback still marks the card as shown.
        if(isShowed)
            return;
        if(GlobalCardModuleCallbacks.getEventCallback() != null) {
            Map<String, String> params = new HashMap<>();
            StringBuilder gid = new StringBuilder();
            StringBuilder title = new StringBuilder();
            if(card_content == null || card_content.list == null || card_content.list.isEmpty()) {
                return;
            }
            // Builds pipe-joined strings in list order, so gids a, b and c become "a|b|c". Entries
            // without a gid or title are skipped.
            for(int i = 0; i < card_content.list.size(); i++) {
                if(card_content.list.get(i).gid == null || card_content.list.get(i).title == null) {
                    continue;
                }
                if(i != card_content.list.size() - 1) {
                    gid.append(card_content.list.get(i).gid).append("|");
                    title.append(card_content.list.get(i).title).append("|");
                }
                else {
                    gid.append(card_content.list.get(i).gid);
                    title.append(card_content.list.get(i).title);
                }
            }
            params.put("ugc_activity_id", gid.toString());
            params.put("ugc_activity_name", title.toString());
            GlobalCardModuleCallbacks.getEventCallback().logEvent("slideable_single_row_activity_card", "",
                    "102118", params);
        }
        isShowed = true;

    }

    public void sendAdSendEvent(boolean isNeedReReport, String cardId, String cardType){
        if(card_content == null || CollectionUtils.isEmpty(card_content.list)){
            return;
        }
        // Only children with raw_spread_data report. mIsNeedReReport is copied onto each such
        // child first, then the child gets its own event with rank set to its list index.
        for(int i = 0; i < card_content.list.size(); i++){
            FeedHotTopicSingleModel model = card_content.list.get(i);
            if(model != null && model.raw_spread_data != null){
                model.mIsNeedReReport = isNeedReReport;
                HashMap<String, String> event = new HashMap<>();
                event.put("obj_id", "ad_slideable_single_row_activity_card_send");
                event.put("page_id", GlobalStatManager.getCurPageId());
                event.put("sub_tab", GlobalStatManager.getCurSubTab());
                event.put("card_id", cardId);
                event.put("card_type", cardType);
                event.put("rank", String.valueOf(i));
                event.put("__demandId__", "103952");
                // AdStats adds the ad-specific fields from the child's spread data before the
                // event is sent.
                AdStats.putAdParams(event, model.raw_spread_data);
                AdStats.reportEvent(event);
            }
        }
    }

    public static class ShowMoreBean {
        public String title;
        public String url;

        @Override
        public boolean equals(Object o) {
            // Equality and hash both use title and url with null-safe checks, so equal beans hash
            // alike.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShowMoreBean that = (ShowMoreBean) o;

            if (title != null ? !title.equals(that.title) : that.title != null)
                return false;
            return url != null ? url.equals(that.url) : that.url == null;
        }

        @Override
        public int hashCode() {
            int result = title != null ? title.hashCode() : 0;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            return result;
        }
    }

    public static class CardContentBean {
        public List<FeedHotTopicSingleModel> list;
        public String open_more_title; // 这里是显示的文案
        public String open_more_url;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CardContentBean that = (CardContentBean) o;

            // List.equals compares children pairwise with FeedHotTopicSingleModel.equals, so a
            // change to any child field, or a reorder, makes the contents unequal.
            if (list != null ? !list.equals(that.list) : that.list != null)
                return false;
            if (open_more_title != null ? !open_more_title.equals(that.open_more_title) : that.open_more_title != null)
                return false;
            return open_more_url != null ? open_more_url.equals(that.open_more_url) : that.open_more_url == null;
        }

        @Override
        public int hashCode() {
            int result = list != null ? list.hashCode() : 0;
            result = 31 * result + (open_more_title != null ? open_more_title.hashCode() : 0);
            result = 31 * result + (open_more_url != null ? open_more_url.hashCode() : 0);
            return result;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedHotTopicModel that = (FeedHotTopicModel) o;

        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (icon_url != null ? !icon_url.equals(that.icon_url) : that.icon_url != null)
            return false;
        if (card_content != null ? !card_content.equals(that.card_content) : that.card_content != null)
            return false;
        return show_more != null ? show_more.equals(that.show_more) : that.show_more == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (icon_url != null ? icon_url.hashCode() : 0);
        result = 31 * result + (card_content != null ? card_content.hashCode() : 0);
        result = 31 * result + (show_more != null ? show_more.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isDataChanged(FeedBaseModel feedCarModel) {
        return !equals(feedCarModel);
    }
}
