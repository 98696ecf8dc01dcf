/*
 * Carries one tip string and builds the AnswerTipsItem that shows it; the item sets the string as
 * the row text unchanged.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.android.auto.ugc.video.item.AnswerTipsItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class AnswerTipsModel extends SimpleModel {

    public AnswerTipsModel(String tips) {
        this.tips = tips;
    }

    public String tips;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new AnswerTipsItem(this, showNegativeFeedback);
    }
}
