/*
 * Handles a topic-link tap on a retweet view: the view's topic listener, if set, hears of it
 * first, then the URL fixed at construction opens.
 */
package com.ss.android.article.base.feature.feed.ui;

import com.ss.android.article.base.util.span.ClickableTextSpan;
import com.ss.android.auto.router.SchemaRouter;

/**
 * A tap on the topic link of a retweeted post: the page's topic listener hears of it and the topic opens.
 */
final class RetweetTopicClickListener implements ClickableTextSpan.SpanActionListener {
    final WeiTouTiaoRetweetTextView view;
    final String url;

    RetweetTopicClickListener(WeiTouTiaoRetweetTextView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onSpanClick(String clickedUrl) {
        if (view.topicEventListener != null) {
            view.topicEventListener.onClick(view);
        }
        // clickedUrl is ignored, so every span given this listener opens the same stored url.
        SchemaRouter.openUrl(view.getContext(), url, null, null);
    }
}
