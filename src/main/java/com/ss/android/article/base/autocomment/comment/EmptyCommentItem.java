/*
 * List item for the COMMENT_LIST_EMPTY view type built from a CommentListEmptyModel. It reuses
 * CommentTitleAdapter's plumbing and supplies its own layout, view type and a bare holder. Nothing
 * is bound per position, so the inflated layout is shown as it is.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.autocomment.model.CommentListEmptyModel;
import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class EmptyCommentItem extends CommentTitleAdapter {

    /**
     * The holder keeps no view references because bindView never touches the view.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public EmptyCommentItem(CommentListEmptyModel model, boolean useCard) {
        super(model, useCard);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View rootView) {
        return new EmptyViewHolder(rootView);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.COMMENT_LIST_EMPTY;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.el;
    }

    /**
     * No per-position data is applied, so payloads and position are ignored.
     */
    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

    }
}
