/*
 * Wraps one answer for the recycler adapter, along with the isSelect flag that AnswerClickListener
 * toggles.
 */
package com.ss.android.article.base.feature.guide;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.QDict;

public class GuideModle extends SimpleModel {
    public QDict.AnsListBean ansListBean;
    public boolean isSelect = false;

    public GuideModle(QDict.AnsListBean ansListBean) {
        this.ansListBean = ansListBean;
    }

    @Override
    public SimpleItem createItem(boolean isFirstItem) {
        SimpleItem item;
        switch (ansListBean.style_type) {
            case 2:
                item = new GuideAnswerAdapter(this, isFirstItem, false);
                break;
            case 3:
                item = new GuideAnswerAdapter(this, isFirstItem, true);
                break;
            default:
                item = new GuideSimpleAdapter(this, isFirstItem);
        }
        return item;
    }
}
