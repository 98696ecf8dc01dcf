/*
 * Vertical, non-reversed linear layout manager for the reply list that disallows horizontal
 * scrolling; it keeps the ReplyListFragment that created it as a field.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class ReplyLayoutManager extends LinearLayoutManager {

    final ReplyListFragment fragment;

    ReplyLayoutManager(ReplyListFragment replyListFragment, Context context) {
        super(context, VERTICAL, false);
        fragment = replyListFragment;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
