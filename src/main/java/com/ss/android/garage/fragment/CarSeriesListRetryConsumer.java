/*
 * Single shared Rx consumer, used as the error callback of the follow request, that ignores its
 * value and shows the R.string.m4 toast.
 */
package com.ss.android.garage.fragment;

import io.reactivex.functions.Consumer;

final class CarSeriesListRetryConsumer implements Consumer {
    static final Consumer INSTANCE = new CarSeriesListRetryConsumer();

    private CarSeriesListRetryConsumer() {
    }

    @Override
    public final void accept(Object value) throws Exception {
        CarSeriesListFragment.showErrorToast();
    }
}
