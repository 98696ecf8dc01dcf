/*
 * Lets the default handler open a link tapped in a row's text, then logs a web_view event whose
 * label depends on isUpdateList and isTopicFeed.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;

import com.ss.android.article.base.link.LinkAction;
import com.ss.android.article.base.link.LinkActionHandler;
import com.ss.android.common.event.EventLogger;

final class WebLinkClickHandler extends LinkActionHandler {
    final UpdateItemHolder owner;

    WebLinkClickHandler(UpdateItemHolder host, Context context) {
        super(context);
        owner = host;
    }

    @Override
    protected final void openUrl(LinkAction action) {
        super.openUrl(action);
        String label;
        // Example: isUpdateList true with isTopicFeed false gives update; both false gives
        // update_list.
        if (owner.isUpdateList) {
            label = owner.isTopicFeed ? "topic" : "update";
        } else {
            label = owner.isTopicFeed ? "topic_list" : "update_list";
        }

        EventLogger.logEvent(owner.activity, "web_view", label);
    }
}
