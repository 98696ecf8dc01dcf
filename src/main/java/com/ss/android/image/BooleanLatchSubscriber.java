/*
 * Receives a Boolean pipeline result, stores it in slot 0 of a shared array and releases the
 * waiting thread by counting down the latch.
 */
package com.ss.android.image;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.util.concurrent.CountDownLatch;

final class BooleanLatchSubscriber extends BaseDataSubscriber<Boolean> {
    final boolean[] result;
    final CountDownLatch latch;

    BooleanLatchSubscriber(boolean[] result, CountDownLatch countDownLatch) {
        this.result = result;
        this.latch = countDownLatch;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Boolean> dataSource) {
        if (dataSource.hasResult()) {
            this.result[0] = dataSource.getResult().booleanValue();
            this.latch.countDown();
        }
    }

    /**
     * A failure leaves both the array and the latch untouched, so the waiting thread only sees
     * false after its timeout.
     */
    @Override
    protected final void onFailureImpl(DataSource<Boolean> dataSource) {
    }
}
