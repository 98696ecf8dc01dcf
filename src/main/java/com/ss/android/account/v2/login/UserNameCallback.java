/*
 * Shows a proposed nickname on the profile screen: the server's reply on success, or the local
 * account name captured in onCreate when the request fails.
 */
package com.ss.android.account.v2.login;

import com.ss.android.account.v2.b.ResultCallback;

final class UserNameCallback extends ResultCallback<String> {
    final ProfileEditPresenter presenter;
    final String name;

    UserNameCallback(ProfileEditPresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    public final void onSuccess(String defaultName) {
        if (presenter.hasMvpView()) {
            presenter.getMvpView().showMessage(defaultName);
        }
    }

    /**
     * The fallback is the name this callback was created with, the same one shown when there is no
     * network.
     */
    @Override
    public final void onError(int errCode, String description, Object extra) {
        if (presenter.hasMvpView()) {
            presenter.getMvpView().showMessage(name);
        }
    }
}
