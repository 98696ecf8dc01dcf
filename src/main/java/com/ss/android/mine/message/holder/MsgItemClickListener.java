/*
 * One throttled click handler shared by all the views a holder wires up; it branches on the
 * clicked view. The user-auth and title views open the sender's profile. The action view logs
 * "more" and calls onContentClick. The row itself logs "click" and calls onItemClick.
 */
package com.ss.android.mine.message.holder;

import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.utils.ThrottledClickListener;

final class MsgItemClickListener extends ThrottledClickListener {
    /**
     * The holder creates this listener in its own constructor and is reached through this
     * reference on every tap.
     */
    final BaseMsgViewHolder holder;

    MsgItemClickListener(BaseMsgViewHolder holder) {
        super((byte) 0);
        this.holder = holder;
    }

    @Override
    public final void onDebouncedClick(View v) {
        int id = v.getId();

        // The ids are tested before the itemView comparison, so a view matching one of them never
        // reaches the row branch.
        if (id == R.id.pk || id == R.id.ps) {
            // Needs a bound message whose sender has a positive id; otherwise the tap does
            // nothing.
            if (holder.message != null && holder.message.getContent() != null && holder.message.getContent().getUserId() > 0) {
                UrlBuilder builder = new UrlBuilder("sslocal://profile?");
                builder.addParam("uid", holder.message.getContent().getUserId());
                SchemaRouter.open(holder.context, builder.toString(), null, null);
            }
        } else if(id == R.id.pi) {
            // The event is logged before the hook runs, so it is recorded even when the hook does
            // nothing.
            holder.reportEvent("more");
            holder.onContentClick();
        } else if (v == holder.itemView) {
            holder.reportEvent("click");
            holder.onItemClick();
        }

    }
}
