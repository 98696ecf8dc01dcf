/*
 * Opens the target of the debug link shown in the article info section when its title is tapped.
 */
package com.ss.android.article.base.feature.detail2.article.detailsections;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.DetailTextLink;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.common.util.UrlUtils;

final class DetailLinkClickListener implements View.OnClickListener {
    final ArticleInfoSection section;
    final DetailTextLink link;

    DetailLinkClickListener(ArticleInfoSection owner, DetailTextLink link) {
        this.section = owner;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // URLs that UrlUtils.isHttpUrl accepts open in BrowserActivity with the link's web title
        // as the title extra. Any other URL goes to whatever activity handles a VIEW intent for
        // it.
        if (UrlUtils.isHttpUrl(link.mWebUrl)) {
            Intent intent = new Intent(this.section.activity, BrowserActivity.class);
            intent.putExtra("title", this.link.mWebTitle);
            intent.setData(Uri.parse(this.link.mWebUrl));
            this.section.activity.startActivity(intent);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.link.mWebUrl));
            this.section.activity.startActivity(intent);
        }
    }
}
