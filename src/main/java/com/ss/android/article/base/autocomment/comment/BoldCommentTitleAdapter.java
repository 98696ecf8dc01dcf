/*
 * Shows the comment-list section title as one RecyclerView item. The holder finds the title
 * TextView once in the layout. bindView then sets that view to a bold typeface and writes a fixed
 * title string. The layout and the TITLE view type match the plain title item, so the bold
 * typeface is the only difference.
 */
package com.ss.android.article.base.autocomment.comment;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.autocomment.model.CommentListTitleModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class BoldCommentTitleAdapter extends SimpleItem<CommentListTitleModel> {

    public static final class BoldTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public BoldTitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.w_);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new BoldTitleViewHolder(itemView);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.en;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TITLE;
    }

    /**
     * The flag goes to the base item unchanged; how it is used is decided there.
     */
    public BoldCommentTitleAdapter(CommentListTitleModel model, boolean isOwnerSticky) {
        super(model, isOwnerSticky);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        BoldTitleViewHolder titleViewHolder = (BoldTitleViewHolder) holder;
        // The typeface is set on every bind, before the text. The plain title item binds the same
        // text in the same layout and does not change the typeface.
        titleViewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleViewHolder.titleView.setText("评论");
    }
}
