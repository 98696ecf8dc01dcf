/*
 * Adapts an untyped RxJava Consumer to FollowBean values. It forwards each bean unchanged and does
 * nothing when no delegate was given.
 */
package com.ss.android.globalcard.util;

import com.ss.android.globalcard.bean.FollowBean;

import io.reactivex.functions.Consumer;

final class FollowCallback implements Consumer<FollowBean> {

    private final Consumer delegate;

    FollowCallback(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(FollowBean followBean) throws Exception {
        if (delegate != null) {
            delegate.accept(followBean);
        }
    }
}
