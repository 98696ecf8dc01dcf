package com.ss.android.article.base.feature.app.browser;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.common.utility.ViewUtils;

final class ErrorViewClickListener implements View.OnClickListener {
    final ErrorPageWebViewClient owner;

    ErrorViewClickListener(final ErrorPageWebViewClient errorPageWebViewClient) {
        this.owner = errorPageWebViewClient;
    }

    @Override
    public final void onClick(final View view) {
        // Tapping hides the empty view, clears errorCode and reloads. With
        // errorCode at 0, the next clean finish removes the overlay.
        if (view.getParent() instanceof WebView) {
            owner.errorCode = 0;
            ViewUtils.setViewVisibility(owner.emptyView, View.GONE);
            ((WebView) view.getParent()).reload();
        }
    }
}
