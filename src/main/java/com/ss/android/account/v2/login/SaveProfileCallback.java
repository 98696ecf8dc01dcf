/*
 * Handles the avatar upload started by ProfileEditPresenter.saveProfile. On success it deletes the
 * local avatar file and saves the returned image URL through IAccountApi.saveUserInfo. It hands
 * the JSON reply to AuditResponseConsumer, bound to the presenter's lifecycle, and without waiting
 * for that save it moves on to the nickname update or finishes. On failure it closes the loading
 * dialog and shows the error.
 */
package com.ss.android.account.v2.login;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.ss.android.account.IAccountApi;
import com.ss.android.account.model2.AccountFlag;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.messagebus.EventBus;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import org.json.JSONObject;

final class SaveProfileCallback extends ResultCallback<String> {
    final String nickname;
    final ProfileEditPresenter presenter;

    SaveProfileCallback(ProfileEditPresenter presenter, String nickname) {
        this.presenter = presenter;
        this.nickname = nickname;
    }

    @Override
    public final void onSuccess(String imageUrl) {
        // Deleting the file makes hasAvatarFile false, so a later saveProfile does not upload the
        // same image again.
        presenter.avatarFile.delete();
        // Validate avatar image
        String source = "http://api.example";
        // The presenter's context is cast to LifecycleOwner for the binding, so it must be one or
        // this cast throws.
        RetrofitFactory.createService(source, IAccountApi.class)
                .saveUserInfo(null, null, imageUrl)
                .map(JSONObject::new)
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle((LifecycleOwner) presenter.getContext()))
                // A save that fails or gets no JSON is passed over, as a refused one is; the name goes on.
                .subscribe(new AuditResponseConsumer(this), throwable -> { });
        // Update nickname
        if (!TextUtils.isEmpty(nickname)) {
            // updateUserName keeps the loading dialog up until onActionResult; with no nickname,
            // the dialog closes and AccountFlag(true) is posted, both only while a view is
            // attached.
            presenter.updateUserName(nickname);
        } else {
            if (presenter.hasMvpView()) {
                presenter.getMvpView().dismissLoadingDialog();
                EventBus.post(new AccountFlag(true));
            }
        }
    }

    @Override
    public final void onError(int errCode, String description, Object extra) {
        // The avatar file is not deleted here, so a retried save uploads it again.
        if (presenter.hasMvpView()) {
            presenter.getMvpView().dismissLoadingDialog();
            presenter.getMvpView().showError(description);
        }
    }
}
