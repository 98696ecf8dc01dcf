/*
 * RxJava consumer used as the success handler of the follow guide's timer: whatever value arrives
 * is ignored, and the dialog's auto-dismiss path runs.
 */
package com.ss.android.article.base.feature.pgc;

final class AutoDismissConsumer implements io.reactivex.functions.Consumer {
    private final PgcFollowGuideDialog fragment;

    AutoDismissConsumer(PgcFollowGuideDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) throws Exception {
        this.fragment.onAutoDismiss();
    }
}
