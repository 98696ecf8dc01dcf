/*
 * Opens the share dialog for the bound item and row position with the event tag share_update_post.
 * The style and flags come from the holder's modes.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.ss.android.article.base.feature.share.ShareActionHandler;

final class ShareClickListener implements View.OnClickListener {
    final UpdateItemHolder owner;

    ShareClickListener(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final void onClick(View view) {
        int style = owner.isShareMode ? 204 : 203;
        // Bit 1 marks an update list and bit 2 a topic feed; with both set, the value is 0x0003.
        int parmas = (owner.isUpdateList ? 0x0001 : 0) |
                (owner.isTopicFeed ? 0x0002 : 0);
        if (!owner.isTopicFeed && !owner.isShareMode) {
        }
        new ShareActionHandler(owner.activity, owner.item, owner.position, parmas,
                style, "share_update_post").showShareDialog();
    }
}
