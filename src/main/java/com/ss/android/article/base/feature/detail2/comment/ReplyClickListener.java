/*
 * Turns a tap on a reply row into code 11 once a comment is bound and a callback exists. Rows
 * whose movement method is not a SpanTouchMethod always qualify. Rows that use one send the code
 * only while the method reports not pressed, so no code 11 goes out while it reports a pressed
 * state.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.update.activity.CommentClickableSpan;

final class ReplyClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    ReplyClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        TextView textView = (TextView) v;
        if (!(textView.getMovementMethod() instanceof CommentClickableSpan.SpanTouchMethod)) {
            if (this.holder.state == 1 && this.holder.callback != null) {
                this.holder.callback.onCallback(11, v,
                        this.holder);
            }
            return;
        }
        CommentClickableSpan.SpanTouchMethod mthod = (CommentClickableSpan.SpanTouchMethod) textView.getMovementMethod();
        if (mthod != null && !mthod.isPressed()
                && this.holder.state == 1 && this.holder.callback != null) {
            this.holder.callback.onCallback(11, v, this.holder);
        }
    }
}
