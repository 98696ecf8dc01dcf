/*
 * Change listener that copies a UserAuthState's userName text and nameVisible flag onto the name
 * TextView of a UserAuthView. A null field leaves that aspect of the view unchanged.
 */
package com.ss.android.article.base.feature.account;

import android.view.View;

import com.bytedance.common.databinding.ChangeListener;
import com.bytedance.common.utility.ViewUtils;

final class UserNameBinder implements ChangeListener {
    final UserAuthView  userAuthView;
    final UserAuthState model;

    UserNameBinder(UserAuthView userAuthView, UserAuthState model) {
        this.userAuthView = userAuthView;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        if (userAuthView.userNameView != null && model.userName.get() != null) {
            userAuthView.userNameView.setText(model.userName.get());
        }
        // true maps to VISIBLE and false to GONE, so a hidden name takes no space in the row.
        if (model.nameVisible.get() != null) {
            ViewUtils.setVisibility(userAuthView.userNameView, model.nameVisible.get() ? View.VISIBLE : View.GONE);
        }
    }
}
