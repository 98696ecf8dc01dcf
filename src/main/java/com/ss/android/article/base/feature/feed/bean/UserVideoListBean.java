/*
 * Holds a user video list card's title, content, unique id and show-more data, and turns the
 * content list into recycler items.
 */
package com.ss.android.article.base.feature.feed.bean;

import com.ss.android.article.base.feature.feed.simplemodel.UserCarVideoSingleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.globalcard.bean.FeedUgcCardListCardContentBean;
import com.ss.android.globalcard.bean.FeedUgcCardSingleBean;
import com.ss.android.globalcard.bean.ShowMoreBean;

import java.util.ArrayList;
import java.util.List;

public class UserVideoListBean {
    public String title;
    public FeedUgcCardListCardContentBean card_content;

    public String unique_id;

    public ShowMoreBean show_more;


    /**
     * Returns an empty store when there is no content or list; otherwise wraps each
     * FeedUgcCardSingleBean in a UserCarVideoSingleModel, keeping list order, and adds them all in
     * one call.
     */
    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore builder = new RecyclerItemStore();
        if (card_content == null || card_content.list == null || card_content.list.isEmpty()) {
            return builder;
        } else {
            List<UserCarVideoSingleModel> list = new ArrayList<>();
            for (FeedUgcCardSingleBean feedCarVideo : card_content.list) {
                list.add(new UserCarVideoSingleModel(feedCarVideo));
            }
            builder.addItems(list);
            return builder;
        }
    }

    public void setUniqueId(String uniqueId) {
        this.unique_id = uniqueId;
    }
}
