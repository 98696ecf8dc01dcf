/*
 * A convenience constructor that fills the inherited id, name and selection fields in one call, so
 * a reason built here can go wherever the shared bean type is expected.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.globalcard.bean.MotorDislikeInfoBean;

/**
 * A reason the user can pick when disliking a feed item; the dislike dialog shows and toggles it
 * as a {@link MotorDislikeInfoBean.FilterWord}.
 */
public class FilterWord extends MotorDislikeInfoBean.FilterWord {

    public FilterWord(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }
}
