/*
 * Opens a detail text link when its title is tapped. URLs that UrlUtils.isHttpUrl accepts open in
 * the in-app BrowserActivity, with the link's web title as an extra. Any other value is handed to
 * the system as an ACTION_VIEW intent, so another app can handle the scheme.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.DetailTextLink;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.common.util.UrlUtils;

final class TextLinkClickListener implements View.OnClickListener {
    final DetailTextLink link;
    final RelatedVideoSection owner;
    TextLinkClickListener(RelatedVideoSection owner,DetailTextLink detailTextLink){this.owner=owner;link=detailTextLink;
    }
    public final void onClick(View view) {
        if (UrlUtils.isHttpUrl(link.mWebUrl)) {
            Intent intent = new Intent(owner.activity, BrowserActivity.class);
            intent.putExtra("title", link.mWebTitle);
            intent.setData(Uri.parse(link.mWebUrl));
            owner.activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse(link.mWebUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.activity.startActivity(intent);
        }
    }
}
