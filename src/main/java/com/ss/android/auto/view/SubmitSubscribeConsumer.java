/*
 * As an RxJava Action it receives no value and only resets the fragment's submitting flag to
 * false. If it does not run, the flag stays set.
 */
package com.ss.android.auto.view;

import io.reactivex.functions.Action;

/**
 * Runs when an inquiry submit of the list dialog ends, however it ends: allows the next submit.
 */
final class SubmitSubscribeConsumer implements Action {
    final DealerAskPriceWithListDialog.DealerAskPriceFragment fragment;

    SubmitSubscribeConsumer(DealerAskPriceWithListDialog.DealerAskPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.submitting = false;
    }
}
