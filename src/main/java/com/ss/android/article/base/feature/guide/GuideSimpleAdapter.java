/*
 * Binds one answer entry into a text-only RecyclerView row: the answer text plus two check views
 * shown only while the model is selected. It matches GuideAnswerAdapter without the avatar, with
 * its own layout and view type constant. createHolder caches the child views, and bindView
 * refreshes them from mModel on every bind.
 */
package com.ss.android.article.base.feature.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class GuideSimpleAdapter extends SimpleItem<GuideModle> {

    public GuideSimpleAdapter(GuideModle model, boolean isClickable) {
        super(model, isClickable);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.os;
    }


    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new SimpleViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        // Reads ansListBean directly, so each model bound here needs a non-null ansListBean.
        holder.content.setText(mModel.ansListBean.a_content);

        holder.checkIcon.setVisibility(mModel.isSelect ? View.VISIBLE : View.GONE);
        holder.checkMark.setVisibility(mModel.isSelect ? View.VISIBLE : View.GONE);
        // Re-set on every bind since the row view may be recycled from another item.
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }


    @Override
    public final int getViewType() {
        return AppConstants.TYPE_GUIDE_SIMPLE_ANSWER;
    }

    private final class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public View checkMark;
        public View checkIcon;

        public SimpleViewHolder(View view) {
            super(view);

            content = (TextView) view.findViewById(R.id.bo);
            checkMark = view.findViewById(R.id.ajf);
            checkIcon = view.findViewById(R.id.ajg);
        }
    }
}
