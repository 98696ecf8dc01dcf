package com.ss.android.article.base.feature.feed.model;

/**
 * A reason the user can pick when disliking a feed item.
 */
public class FilterWord {
    public String id;
    public String name;
    public boolean isSelected;

    public FilterWord(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }
}
