/*
 * RxJava error consumer that, whatever the throwable, posts a SearchQuery of "fail" with no model
 * to the event bus. It has one shared instance.
 */
package com.ss.android.auto;

import com.ss.android.article.base.feature.search.SearchQuery;
import com.ss.android.messagebus.EventBus;

import io.reactivex.functions.Consumer;

final class SearchFailureNotifier implements Consumer<Throwable> {
    static final Consumer INSTANCE = new SearchFailureNotifier();

    @Override
    public final void accept(Throwable throwable) {
        EventBus.post(new SearchQuery("fail", null));
    }

    private SearchFailureNotifier() {

    }
}
