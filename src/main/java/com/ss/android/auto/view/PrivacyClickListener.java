/*
 * Starts BrowserActivity from the clicked view's context, with the statement URL as data, swipe
 * enabled and a single-space title. Nothing comes back to the dialog, because the browser runs as
 * an activity of its own.
 */
package com.ss.android.auto.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.topic.network.UrlConstants;

/**
 * Opens the personal information protection statement, as the inquiry dialog does.
 */
final class PrivacyClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog dialog;

    PrivacyClickListener(DealerAskPriceWithListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.setData(Uri.parse(UrlConstants.UGC_STATEMENT_URL));
        intent.putExtra("use_swipe", true);
        intent.putExtra("title", " ");
        view.getContext().startActivity(intent);
    }
}
