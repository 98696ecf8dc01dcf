/*
 * RxJava Consumer that ignores the value it receives and passes only the FollowBean and
 * DriversTextModel captured at construction to DriversTextClickHandler.onRecommendUsersError.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.simplemodel.DriversTextModel;

import io.reactivex.functions.Consumer;

final class FollowConsumer implements Consumer {
    private final DriversTextClickHandler parent;
    private final FollowBean followBean;
    private final DriversTextModel model;

    FollowConsumer(DriversTextClickHandler driversTextClickHandler, FollowBean followBean, DriversTextModel driversTextModel) {
        this.parent = driversTextClickHandler;
        this.followBean = followBean;
        this.model = driversTextModel;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        DriversTextClickHandler.onRecommendUsersError(this.followBean, this.model);
    }
}
