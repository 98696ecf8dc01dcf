package com.ss.android.article.base.feature.data;

/**
 * The feed data an info row was bound for. The row only keeps a reference to it; no member of it
 * is read in this app.
 */
public class FeedDataHolder {
}
