/*
 * Rx consumer that ignores the value it receives and calls onNearbyFailure on the PageLoader,
 * passing the two ints and the flag captured when it was created.
 */
package com.ss.android.garage.fragment;

import io.reactivex.functions.Consumer;

final class OwnerPriceRefreshConsumer implements Consumer {
    private final CarModelOwnerPriceFragment.PageLoader listener;
    private final int first;
    private final int second;
    private final boolean flag;

    OwnerPriceRefreshConsumer(CarModelOwnerPriceFragment.PageLoader loader, int first, int second, boolean flag) {
        this.listener = loader;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void accept(Object value) throws Exception {
        this.listener.onNearbyFailure(first, second, flag);
    }
}
