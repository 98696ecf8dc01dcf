/*
 * Singleton error consumer for the follow guide's timer: it drops any error by calling the
 * dialog's empty noop method.
 */
package com.ss.android.article.base.feature.pgc;

final class EmptyConsumer implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer INSTANCE = new EmptyConsumer();

    private EmptyConsumer() {
        super();
    }

    @Override
    public final void accept(Object o) throws Exception {
        PgcFollowGuideDialog.noop();
    }
}
