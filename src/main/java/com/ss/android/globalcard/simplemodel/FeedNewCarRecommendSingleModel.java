/*
 * Carries one recommended car series, plus card id, ranks and card type fields for the item views,
 * and chooses which item view renders it.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.holder.FeedNewCarRecommendSingleItem;
import com.ss.android.globalcard.holder.NewCarSingleItem;

/**
 * TAB页新车推荐中具体卡片（车系）
 */
public class FeedNewCarRecommendSingleModel extends SimpleModel{
    public FeedNewCarRecommendSingleBean mNewCarRecommend;
    public String mCardId;
    public int mRank;
    public int mItemRank;
    public String mCardType;

    public FeedNewCarRecommendSingleModel(FeedNewCarRecommendSingleBean bean) {
        mNewCarRecommend = bean;
    }

    @Override
    public FeedNewCarRecommendSingleItem createItem(boolean shouldShowSkeleton) {
        if (mNewCarRecommend != null &&
                mNewCarRecommend.raw_spread_data != null &&
                mNewCarRecommend.spread_type == 1) {
            return new NewCarSingleItem(this, shouldShowSkeleton);
        }
        return new FeedNewCarRecommendSingleItem(this, shouldShowSkeleton);
    }

}
