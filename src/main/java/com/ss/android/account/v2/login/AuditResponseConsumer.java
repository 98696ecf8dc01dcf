/*
 * Applies the server's reply to an avatar save to the locally cached account data.
 * SaveProfileCallback subscribes this consumer to the parsed JSON reply. When the reply reports
 * "success" and its "data" parses into a UserAuditModel with a current model, the avatar URL, user
 * name and description are copied into the SpipeData held by the callback's ProfileEditPresenter.
 */
package com.ss.android.account.v2.login;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.account.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

final class AuditResponseConsumer implements Consumer {
    /**
     * The callback that created this consumer; only its presenter is read, to reach the SpipeData
     * that gets updated.
     */
    private final SaveProfileCallback saveCallback;

    @Override
    public final void accept(Object o) throws JSONException {
        SaveProfileCallback callback = this.saveCallback;
        JSONObject object = (JSONObject) o;
        if (object != null) {
            // getString and getJSONObject throw JSONException when the key is missing, and accept
            // declares that exception, so only a reply with a "message" equal to "success" and a
            // "data" object reaches the update.
            String message = object.getString("message");
            if (message != null && message.equals("success")) {
                JSONObject data = object.getJSONObject("data");
                if (data != null) {
                    // The data object is turned back into a string and parsed through JsonHelper;
                    // a parse that yields null or has no current model leaves the local data
                    // untouched.
                    UserAuditModel userAuditModel = JsonHelper.getInstance().fromJson(data.toString(), UserAuditModel.class);
                    if (userAuditModel != null && userAuditModel.getCurrentModel() != null) {
                        UserModel userModel = userAuditModel.getCurrentModel();
                        ProfileEditPresenter presenter = callback.presenter;
                        UserModel currentModel = userModel;
                        if (presenter.spipeData != null) {
                            // A field is copied only when the server value is non-null and differs
                            // from the local one. For example, a server user name "A" over a local
                            // null sets both the user name and the screen name to "A", while a
                            // null server value never clears a local one.
                            if (currentModel.getAvatarUrl() != null &&
                                    (presenter.spipeData.getAvatarUrl() == null || !currentModel.getAvatarUrl().equals(presenter.spipeData.getAvatarUrl()))) {
                                presenter.spipeData.setAvatarUrl(currentModel.getAvatarUrl());
                            }
                            if (currentModel.getUserName() != null &&
                                    (presenter.spipeData.getUserName() == null || !currentModel.getUserName().equals(presenter.spipeData.getUserName()))) {
                                presenter.spipeData.setUserName(currentModel.getUserName());
                                presenter.spipeData.setScreenName(currentModel.getUserName());
                            }
                            if (currentModel.getDescription() != null &&
                                    (presenter.spipeData.getUserDescription() == null || !currentModel.getDescription().equals(presenter.spipeData.getUserDescription()))) {
                                presenter.spipeData.setUserDescription(currentModel.getDescription());
                            }
                        }
                    }
                }
            }
        }
    }

    AuditResponseConsumer(SaveProfileCallback callback) {
        this.saveCallback = callback;
    }
}
