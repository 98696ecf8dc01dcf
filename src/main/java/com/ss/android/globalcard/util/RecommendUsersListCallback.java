/*
 * Forwards each RecommendUsersBean unchanged to an untyped RxJava Consumer. A null delegate makes
 * it do nothing, and any exception the delegate throws propagates to the caller.
 */
package com.ss.android.globalcard.util;

import com.ss.android.globalcard.bean.RecommendUsersBean;

import io.reactivex.functions.Consumer;

final class RecommendUsersListCallback  implements Consumer<RecommendUsersBean> {

    private final Consumer delegate;

    RecommendUsersListCallback(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(RecommendUsersBean recommendUsersBean) throws Exception {
        if (delegate != null) {
            delegate.accept(recommendUsersBean);
        }
    }
}
