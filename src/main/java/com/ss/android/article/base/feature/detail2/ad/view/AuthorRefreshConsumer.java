/*
 * RxJava consumer that marks the given author layout as followed whenever it receives a value,
 * ignoring the value itself.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import io.reactivex.functions.Consumer;

final class AuthorRefreshConsumer implements Consumer<Object> {
    private final VideoCompleteAuthorLayout layout;

    AuthorRefreshConsumer(VideoCompleteAuthorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void accept(Object it) throws Exception {
        this.layout.setFollowed();
    }
}
