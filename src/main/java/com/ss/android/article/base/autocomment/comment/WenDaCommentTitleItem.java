/*
 * Shows a fixed header row above a comment list by setting the text "全部评论" on the layout's only
 * TextView during a full bind. The model only has to be non-null, and none of its fields are read.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.autocomment.model.WenDaDetailCommentListTitleModel;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class WenDaCommentTitleItem extends SimpleItem<WenDaDetailCommentListTitleModel> {

    public WenDaCommentTitleItem(WenDaDetailCommentListTitleModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || mModel == null){
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        // A non-empty payload list means a partial refresh, which this item ignores, so the title
        // stays as last set.
        if (payloads == null || payloads.isEmpty()) {
            holder.title.setText("全部评论");
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.WENDA_COMMENT_TITLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rr;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.hx);
        }
    }
}
