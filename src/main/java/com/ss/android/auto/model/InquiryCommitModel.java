/*
 * Model for the submit row of an inquiry form. createItem wraps it in an InquiryCommitAdapter, and
 * mSet collects the indices that allow submitting.
 */
package com.ss.android.auto.model;

import com.ss.android.auto.i.InquiryCommitAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.HashSet;
import java.util.Set;

public class InquiryCommitModel extends SimpleModel {
    public boolean mHasSetState;
    //存储点击的几个index用于判断是否可提交
    public Set<Integer> mSet = new HashSet<>();

    @Override
    public SimpleItem createItem(boolean refreshLayoutParams) {
        return new InquiryCommitAdapter(this, refreshLayoutParams);
    }

    /**
     * True once at least one index is stored. Because it is a set, adding the same index twice
     * still counts once.
     */
    public boolean isCanCommit() {
        return mSet.size() > 0;
    }
}
