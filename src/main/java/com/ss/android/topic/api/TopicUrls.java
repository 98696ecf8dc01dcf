/*
 * Constant holder with a private constructor; SEARCH_URL is copied as is from UrlConstants, so it
 * changes whenever that constant changes.
 */
package com.ss.android.topic.api;

import com.ss.android.topic.network.UrlConstants;

/**
 * Addresses of the topic pages.
 */
public final class TopicUrls {
    /** The topic (forum) search. */
    public static final String SEARCH_URL = UrlConstants.FORUM_SEARCH_URL;

    private TopicUrls() {
    }
}
