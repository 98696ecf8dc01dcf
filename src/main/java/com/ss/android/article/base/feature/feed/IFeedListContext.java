/*
 * Lets an adapter ask its host page for the category name and for an int code of the page type.
 */
package com.ss.android.article.base.feature.feed;

/**
 * The page a feed list adapter works for: the category it shows and the kind of page it is.
 */
public interface IFeedListContext {

    String getCategoryName();

    int contextType();
}
