/*
 * Model for a single-choice question in an inquiry form: question text, a key and a list of
 * value/text options. createItem wraps it in an InquiryFiveAdapter.
 */
package com.ss.android.auto.model;

import com.ss.android.auto.i.InquiryFiveAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;
import java.util.List;

public class InquiryFiveModel extends SimpleModel {
    public int mClickPosition;

    public List<OptionBean> option = new ArrayList<>();
    /**
     * Starts at -1, which no list index can equal.
     */
    public int mChoiceIndex = -1;

    public String question;

    public String key;

    @Override
    public SimpleItem createItem(boolean refreshLayoutParams) {
        return new InquiryFiveAdapter(this, refreshLayoutParams);
    }
    /**
     * One option, holding a value and its display text.
     */
    public static class OptionBean{
        public String value;
        public String text;
    }
}
