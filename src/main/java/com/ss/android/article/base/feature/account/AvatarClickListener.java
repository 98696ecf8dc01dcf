/*
 * Click handler that opens a fixed URL through SchemaRouter, using the context of the owning
 * UserAuthView; UserAuthView.setAvatarClickUrl installs it on the avatar.
 */
package com.ss.android.article.base.feature.account;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class AvatarClickListener implements View.OnClickListener {
    final UserAuthView userAuthView;
    final String       url;

    AvatarClickListener(UserAuthView userAuthView, String url) {
        this.userAuthView = userAuthView;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        SchemaRouter.open(userAuthView.getContext(), url, null, null);
    }
}
