/*
 * Error handler for the reply request; for any error it hands off to
 * ReplyCommentDialog.updateSubmitState, which marks the reply failed.
 */
package com.ss.android.auto.commentpublish.view;

import io.reactivex.functions.Consumer;

final class ReplyErrorConsumer implements Consumer {
    private final ReplyCommentDialog owner;
    ReplyErrorConsumer(ReplyCommentDialog owner){
        this.owner = owner;
    }
    @Override
    public final void accept(final Object obj) throws Exception {
        owner.updateSubmitState();
    }
}
