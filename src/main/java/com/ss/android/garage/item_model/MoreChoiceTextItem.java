/*
 * Renders one text-only choice. bindView sets the label and copies the model's isSelected flag
 * onto the text view's selected state, so any state-based background or color follows the choice.
 * The outer item click listener is attached to the whole row.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class MoreChoiceTextItem extends SimpleItem<MoreChoiceTextModel>{


    public MoreChoiceTextItem(MoreChoiceTextModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvContent.setText(mModel.text);
        // Selection lives only in the model, so after isSelected is flipped the row must be
        // rebound for the text view to change.
        viewHolder.tvContent.setSelected(mModel.isSelected);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.a_q);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_MORE_CHOICE_TEXT_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sj;
    }
}
