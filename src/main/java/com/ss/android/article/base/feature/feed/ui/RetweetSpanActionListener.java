/*
 * Opens whatever URL the tapped span of a retweet view carries, through the schema router with the
 * view's context. Unlike the topic listener, it uses the tapped url itself.
 */
package com.ss.android.article.base.feature.feed.ui;

import com.ss.android.article.base.util.span.ClickableTextSpan;
import com.ss.android.auto.router.SchemaRouter;

/**
 * Opens a link tapped in the text of a retweeted post.
 */
final class RetweetSpanActionListener implements ClickableTextSpan.SpanActionListener {
    final WeiTouTiaoRetweetTextView view;

    RetweetSpanActionListener(WeiTouTiaoRetweetTextView view) {
        this.view = view;
    }

    @Override
    public void onSpanClick(String url) {
        SchemaRouter.openUrl(view.getContext(), url, null, null);
    }
}
