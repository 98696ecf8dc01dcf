/*
 * RxJava consumer that ignores the value it receives and forwards the follow result and post model
 * it captured to MotorThreadClickHandler.onFollowStateChanged.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.simplemodel.DriversPicModel;

final class FollowStatusConsumer implements io.reactivex.functions.Consumer<Object> {
    private final MotorThreadClickHandler presenter;
    private final FollowBean followBean;
    private final DriversPicModel model;

    FollowStatusConsumer(MotorThreadClickHandler presenter, FollowBean followBean, DriversPicModel model) {
        this.presenter = presenter;
        this.followBean = followBean;
        this.model = model;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The call is static, so it behaves the same no matter which handler instance built this
        // consumer.
        MotorThreadClickHandler.onFollowStateChanged(followBean, model);
    }
}
