/*
 * Wraps one followed author for a feed list, holding user info either built from a
 * ConcernAuthorBean or passed in directly, and choosing the holder from fromType.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ConcernAuthorBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.holder.ConcernAuthorItem;
import com.ss.android.globalcard.holder.EachConcernAuthorItem;

public class EachConcernAuthorModel extends FeedBaseModel {
    public int fromType;
    public UgcUserInfoBean ugcUserInfoBean;

    public EachConcernAuthorModel(ConcernAuthorBean authorBean, int fromType){
        ugcUserInfoBean = new UgcUserInfoBean(authorBean);
        this.fromType = fromType;
    }

    public EachConcernAuthorModel(UgcUserInfoBean ugcUserInfoBean, int fromType){
        this.ugcUserInfoBean = ugcUserInfoBean;
        this.fromType = fromType;
    }

    @Override
    public SimpleItem createItem(boolean isRecentView) {
        // fromType 1001 and 1002 get ConcernAuthorItem; any other value falls through to
        // EachConcernAuthorItem.
        if (fromType == 1001 || fromType == 1002) {
            return new ConcernAuthorItem(this, isRecentView);
        }
        return new EachConcernAuthorItem(this, isRecentView);
    }
}
