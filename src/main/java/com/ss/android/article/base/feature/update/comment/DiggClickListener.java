/*
 * Marks the bound item as digged and sends a new notice for it through the holder's
 * updateDiggCount. It first logs top_digg_click when the tapped view has the digg layout's id.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.article.base.feature.update.model.Notice;

final class DiggClickListener implements View.OnClickListener {
    final UpdateItemHolder owner;

    DiggClickListener(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final void onClick(View view) {
        if (owner.item == null) {
            return;
        }
        
        if (view.getId() == R.id.b_d) {
            owner.logEvent("top_digg_click");
        }

        Notice notice = new Notice(0);
        notice.id = owner.item.itemId;
        // The state from before the change is passed on, so a tap on an item that is already
        // digged skips the animation.
        boolean oldState = owner.item.userDigg;
        owner.item.userDigg = true;
        owner.updateDiggCount(notice, oldState, owner.item.diggCount);


    }
}
