/*
 * Feed card model that carries an open URL and a show flag, which its trial diary adapter reads
 * when the adapter is built from the model.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTrialDiaryAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

public class FeedTrialDiaryModel extends FeedBaseModel {
    public String open_url;
    public boolean is_show;

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new FeedTrialDiaryAdapter(this, isPreLoad);
    }
}
