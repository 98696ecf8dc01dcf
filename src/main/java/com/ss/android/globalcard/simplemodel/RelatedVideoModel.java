/*
 * Wraps one video entry of a related-video list both as a list row and as an impression item. The
 * impression id is the group_cell's group_id as a string, or an empty string when the entry or its
 * group_cell is missing. The type is a fixed constant, the extras are an empty object and every
 * duration and viewability threshold is zero.
 */
package com.ss.android.globalcard.simplemodel;

import com.bytedance.article.common.impression.ImpressionItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.RelatedVideoItem;

import org.json.JSONObject;

public class RelatedVideoModel extends FeedBaseModel implements ImpressionItem {
    public RelatedVideoContainerModel.RelatedArticlesBean mBean;

    public RelatedVideoModel(RelatedVideoContainerModel.RelatedArticlesBean bean) {
        mBean = bean;
    }

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new RelatedVideoItem(this, isCompact);
    }

    @Override
    public String getImpressionId() {
        if (mBean != null && mBean.group_cell != null) {
            return String.valueOf(mBean.group_cell.group_id);
        }
        return "";
    }

    @Override
    public JSONObject getImpressionExtras() {
        return new JSONObject();
    }

    @Override
    public int getImpressionType() {
        return 36;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }
}
