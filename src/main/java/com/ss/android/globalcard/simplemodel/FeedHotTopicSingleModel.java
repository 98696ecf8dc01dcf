/*
 * Holds one child of a hot topic card. The parent card fills in mCardId, mCardType and mItemRank,
 * and it sets mIsNeedReReport when it sends ad events.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.HotTopicSingleAdItem;
import com.ss.android.globalcard.holder.HotTopicSingleItem;

/**
 * One topic item inside a hot topic card. When it carries ad data it renders with
 * HotTopicSingleAdItem, otherwise with HotTopicSingleItem.
 */
public class FeedHotTopicSingleModel extends FeedBaseModel {

    public String title;
    public String open_url;
    public String img_url;
    public String source;
    // 活动id
    public String gid;
    public String number;
    public String text;
    // 广告
    public AutoSpreadBean raw_spread_data;
    /**
     * Set by FeedHotTopicModel.sendAdSendEvent, only for children that have ad data.
     */
    public boolean mIsNeedReReport;
    public String mCardType;
    public String mCardId;
    /**
     * The child's index in the parent list, set by updateCardContentCardId.
     */
    public int mItemRank;

    @Override
    public SimpleItem createItem(boolean isAppend) {
        // Which row is built depends only on whether ad data is present.
        if (raw_spread_data != null) {
            return new HotTopicSingleAdItem(this, isAppend);
        }
        return new HotTopicSingleItem(this, isAppend);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedHotTopicSingleModel that = (FeedHotTopicSingleModel) o;

        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
            return false;
        if (img_url != null ? !img_url.equals(that.img_url) : that.img_url != null)
            return false;
        if (source != null ? !source.equals(that.source) : that.source != null)
            return false;
        if (gid != null ? !gid.equals(that.gid) : that.gid != null)
            return false;
        if (number != null ? !number.equals(that.number) : that.number != null)
            return false;
        if (text != null ? !text.equals(that.text) : that.text != null)
            return false;
        return raw_spread_data != null ? raw_spread_data.equals(that.raw_spread_data) : that.raw_spread_data == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (gid != null ? gid.hashCode() : 0);
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (raw_spread_data != null ? raw_spread_data.hashCode() : 0);
        return result;
    }
}
