/*
 * Hands a follow result to DriversVideoClickHandler: whenever this RxJava consumer receives a
 * value, it passes the follow bean and video model captured at construction to the static
 * onFollowStateChanged.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

import io.reactivex.functions.Consumer;

final class FollowFailConsumer implements Consumer {
    private final FollowBean bean;
    private final DriversVideoClickHandler helper;
    private final DriversVideoModel model;

    FollowFailConsumer(DriversVideoClickHandler driversVideoClickHandler, FollowBean followBean, DriversVideoModel driversVideoModel) {
        this.helper = driversVideoClickHandler;
        this.bean = followBean;
        this.model = driversVideoModel;
    }

    /**
     * The received result is never read, so every emission, whatever its value, causes the same
     * call with the same captured bean and model.
     */
    @Override
    public final void accept(Object result) throws Exception {
        DriversVideoClickHandler.onFollowStateChanged(this.bean, this.model);
    }
}
