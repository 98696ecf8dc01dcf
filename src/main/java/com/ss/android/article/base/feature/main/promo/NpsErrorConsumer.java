/*
 * Error callback for the NPS request; it passes the throwable to NpsPromptHelper.logError, which
 * writes it to the debug log.
 */
package com.ss.android.article.base.feature.main.promo;

import io.reactivex.functions.Consumer;

final class NpsErrorConsumer implements Consumer<Throwable> {

    private final NpsPromptHelper owner;

    NpsErrorConsumer(NpsPromptHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        NpsPromptHelper.logError(throwable);
    }
}
