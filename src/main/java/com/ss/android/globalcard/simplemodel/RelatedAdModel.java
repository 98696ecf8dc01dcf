/*
 * Wraps one ad entry of a related-video list. The constructor keeps the container and the entry,
 * and parses the entry's raw ad JSON into an AutoSpreadBean. That bean, together with the video
 * height and group id set afterwards, is available to the RelatedAdItem built by createItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.RelatedAdItem;

public class RelatedAdModel extends FeedBaseModel {
    public RelatedVideoContainerModel.RelatedArticlesBean mBean;
    public AutoSpreadBean mAutoSpreadBean;
    public String mRelatedGroupId;
    public RelatedVideoContainerModel relatedVideoContainerModel;
    private int mVideoHeight;

    public void setVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public RelatedAdModel(RelatedVideoContainerModel relatedVideoContainerModel,
                          RelatedVideoContainerModel.RelatedArticlesBean bean) {
        this.relatedVideoContainerModel = relatedVideoContainerModel;
        mBean = bean;
        // Any failure here, including a null bean or ad_cell, is caught and leaves mAutoSpreadBean
        // null instead of failing construction, so readers must null-check it.
        try {
            mAutoSpreadBean = JsonHelper.getInstance().fromJson(mBean.ad_cell.raw_ad_data_str, AutoSpreadBean.class);
        } catch (Exception e) {
            mAutoSpreadBean = null;
        }
    }

    public void setRelatedGroupId(String mRelatedGroupId) {
        this.mRelatedGroupId = mRelatedGroupId;
    }

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new RelatedAdItem(this, isCompact);
    }
}
