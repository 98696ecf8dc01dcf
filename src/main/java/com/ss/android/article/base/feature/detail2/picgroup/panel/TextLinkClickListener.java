/*
 * Opens the text link of the ArticleInfo captured at construction when its title is tapped,
 * starting activities from the controller's activity.
 */
package com.ss.android.article.base.feature.detail2.picgroup.panel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.common.util.UrlUtils;

final class TextLinkClickListener implements View.OnClickListener {
    final TextLinkController controller;
    final ArticleInfo articleInfo;

    TextLinkClickListener(TextLinkController controller, ArticleInfo articleInfo) {
        this.controller = controller;
        this.articleInfo = articleInfo;
    }

    @Override
    public final void onClick(View view) {
        // With no text link the tap does nothing.
        if (articleInfo.textLink == null) {
            return;
        }
        // Web URLs open in the in-app browser with the link title passed as the title extra; any
        // other URL is offered to the system as a VIEW intent.
        if (UrlUtils.isWebUrl(articleInfo.textLink.mWebUrl)) {
            Intent intent = new Intent(controller.activity, BrowserActivity.class);
            intent.putExtra("title", articleInfo.textLink.mWebTitle);
            intent.setData(Uri.parse(articleInfo.textLink.mWebUrl));
            controller.activity.startActivity(intent);
            return;
        }
        // Any string parses here, so the outcome rests on whether an installed activity matches
        // the resulting intent.
        Uri uri = Uri.parse(articleInfo.textLink.mWebUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            controller.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link; the tap is ignored.
        }
    }
}
