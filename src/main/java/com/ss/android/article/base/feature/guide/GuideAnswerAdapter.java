/*
 * Binds one answer entry (GuideModle) into a RecyclerView row that shows an avatar image, the
 * answer text and two check views visible only while the model is selected. The showNewLayout flag
 * is fixed at construction and picks both the layout resource and the view type, so rows from the
 * two layouts go to separate holder pools. createHolder looks up the child views once per row, and
 * bindView fills them from mModel on every bind.
 */
package com.ss.android.article.base.feature.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

/**
 * 用来展示问答列表的Item布局
 */
public final class GuideAnswerAdapter extends SimpleItem<GuideModle> {

    /**
     * Set only by the constructor; getLayoutId and getViewType both read it and must stay in step,
     * or a holder could be bound against the wrong layout.
     */
    boolean showNewLayout = false;

    public GuideAnswerAdapter(GuideModle model, boolean isClickable, boolean showNewLayout) {
        super(model, isClickable);
        this.showNewLayout = showNewLayout;
    }

    @Override
    protected final int getLayoutId() {
        return showNewLayout ? R.layout.oq : R.layout.or;
    }


    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new AnswerViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        AnswerViewHolder holder = (AnswerViewHolder) viewHolder;

        FrescoUtils.loadImage(holder.avatar, mModel.ansListBean.pic_url);
        holder.content.setText(mModel.ansListBean.a_content);

        // Both check views follow isSelect together, and GONE takes them out of the row's layout
        // rather than just hiding them.
        holder.checkIcon.setVisibility(mModel.isSelect ? View.VISIBLE : View.GONE);
        holder.checkMark.setVisibility(mModel.isSelect ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled row view may still carry a listener from another
        // item.
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }


    @Override
    public final int getViewType() {
        // A separate view type per layout keeps a holder built from one layout from being reused
        // for a row using the other.
        return showNewLayout ? AppConstants.TYPE_GUIDE_ANSWER_NEW_LAYOUT : AppConstants.TYPE_GUIDE_ANSWER;
    }

    private final class AnswerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView content;
        public View checkMark;
        public View checkIcon;

        public AnswerViewHolder(View view) {
            super(view);

            avatar = (SimpleDraweeView) view.findViewById(R.id.aje);
            content = (TextView) view.findViewById(R.id.bo);
            checkMark = view.findViewById(R.id.ajf);
            checkIcon = view.findViewById(R.id.ajg);
        }
    }
}
