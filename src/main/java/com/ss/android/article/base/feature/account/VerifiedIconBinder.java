/*
 * Change listener driving the verification badge. When both the label key and the label type are
 * set, it asks UserAuthView.bindLabel to load the icon. It then shows or hides the badge from
 * verifiedVisible.
 */
package com.ss.android.article.base.feature.account;

import android.view.View;

import com.bytedance.common.databinding.ChangeListener;
import com.bytedance.common.utility.ViewUtils;

final class VerifiedIconBinder implements ChangeListener {
    final UserAuthView  userAuthView;
    final UserAuthState model;

    VerifiedIconBinder(UserAuthView userAuthView, UserAuthState model) {
        this.userAuthView = userAuthView;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // Both values are needed because bindLabel finds the config entry by key and picks the
        // icon by type. If either is null, the current icon is kept.
        if (model.labelJson.get() != null && model.labelType.get() != null) {
            userAuthView.bindLabel(model.labelJson.get(), model.labelType.get());
        }
        if (model.verifiedVisible.get() != null) {
            ViewUtils.setVisibility(userAuthView.verifiedIconView, model.verifiedVisible.get() ? View.VISIBLE : View.GONE);
        }
    }
}
