/*
 * Shows the plain comment-list section title. The holder finds the title TextView once in the
 * layout, and bindView writes a fixed title string without changing the typeface. It shares the
 * layout and the TITLE view type with the bold title item, and the class is not final, so
 * subclasses can override these hooks.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.autocomment.model.CommentListTitleModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class CommentTitleAdapter extends SimpleItem<CommentListTitleModel> {

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.w_);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new TitleViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en;
    }

    @Override
    public int getViewType() {
        return ViewTypes.TITLE;
    }

    public CommentTitleAdapter(CommentListTitleModel model, boolean isOwnerSticky) {
        super(model, isOwnerSticky);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast expects the holder built by createHolder; a holder of any other type throws
        // ClassCastException.
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.titleView.setText("评论");
    }
}
