/*
 * Click handler for the verified badge that opens its stored URL via SchemaRouter in the owning
 * view's context. setVerifiedViewClickUrl installs it only for non-empty URLs.
 */
package com.ss.android.article.base.feature.account;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;

final class VerifiedClickListener implements View.OnClickListener {
    final UserAuthView userAuthView;
    final String       url;

    VerifiedClickListener(UserAuthView userAuthView, String url) {
        this.userAuthView = userAuthView;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        SchemaRouter.open(userAuthView.getContext(), url, null, null);
    }
}
