/*
 * Keeps the avatar of a UserAuthView in step with a UserAuthState: whenever a bound field changes,
 * onChanged copies the current picture URL and visibility flag onto the avatar view.
 */
package com.ss.android.article.base.feature.account;

import android.view.View;

import com.bytedance.common.databinding.ChangeListener;
import com.bytedance.common.utility.ViewUtils;

final class AvatarBinder implements ChangeListener {
    final UserAuthView  userAuthView;
    final UserAuthState model;

    AvatarBinder(UserAuthView userAuthView, UserAuthState model) {
        this.userAuthView = userAuthView;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // A null field means unset, so the view keeps its current picture or visibility instead of
        // being cleared; true shows the avatar and false hides it with GONE.
        if (model.avatarUrl.get() != null) {
            userAuthView.avatarView.setUrl(model.avatarUrl.get());
        }
        if (model.avatarVisible.get() != null) {
            ViewUtils.setVisibility(userAuthView.avatarView, model.avatarVisible.get() ? View.VISIBLE : View.GONE);
        }
    }
}
