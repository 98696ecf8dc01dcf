/*
 * Forwards each countdown tick's remaining seconds to the login view, skipping ticks while no view
 * is attached.
 */
package com.ss.android.account.v2.login;

import com.ss.android.account.helper.CountdownTimer;

final class WaitTimeCallback implements CountdownTimer.CountdownListener {
    final MobileLoginPresenter presenter;

    WaitTimeCallback(MobileLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTick(int seconds) {
        if (presenter.hasMvpView()) {
            presenter.getMvpView().updateWaitTime(seconds);
        }
    }
}
