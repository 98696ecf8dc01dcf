/*
 * Rx consumer that discards its input and calls onPriceListFailure on the PageLoader with the
 * position and flag captured when it was created.
 */
package com.ss.android.garage.fragment;

import io.reactivex.functions.Consumer;

final class OwnerPriceUpdateConsumer implements Consumer {
    private final CarModelOwnerPriceFragment.PageLoader listener;
    private final int position;
    private final boolean flag;

    OwnerPriceUpdateConsumer(CarModelOwnerPriceFragment.PageLoader loader, int position, boolean flag) {
        this.listener = loader;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public final void accept(Object value) throws Exception {
        this.listener.onPriceListFailure(position, flag);
    }
}
