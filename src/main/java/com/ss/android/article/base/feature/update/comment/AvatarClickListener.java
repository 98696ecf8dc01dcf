/*
 * Forwards a tap on the row's avatar to the holder's callback with the bound user and the action
 * click_avatar. It does nothing if the callback, the item or the user is null.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
    final UpdateItemHolder owner;

    AvatarClickListener(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final void onClick(View view) {
        if (owner.callback == null || owner.item == null || owner.item.user == null) {
            return;
        }
        owner.callback.onSpanItemClick(owner.item.user, "click_avatar");
    }
}
