package com.ss.android.article.common.ugc.event;

/**
 * Bus event that an article was dug; the feed subscribes to it.
 */
public class ArticleDiggEvent {
}
