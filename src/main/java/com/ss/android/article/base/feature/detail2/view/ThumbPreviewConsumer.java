/*
 * A stateless RxJava Consumer, shared through INSTANCE, that ignores its item and calls
 * ThumbPreviewPvActivity.prepare().
 */
package com.ss.android.article.base.feature.detail2.view;

import io.reactivex.functions.Consumer;

final class ThumbPreviewConsumer implements Consumer {
    private ThumbPreviewConsumer() {}

    @Override
    public void accept(Object o) throws Exception {
        ThumbPreviewPvActivity.prepare();
    }
    final static Consumer INSTANCE = new ThumbPreviewConsumer();
}
