/*
 * Binds the commit button row, view type 3. A partial bind, marked by non-empty payloads, gives
 * the button its active style, sets mModel.mHasSetState and returns without touching the click
 * listener. A full bind applies the active style only when the model reports isCanCommit, and then
 * attaches the item click listener to the button.
 */
package com.ss.android.auto.i;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.model.InquiryCommitModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class InquiryCommitAdapter extends SimpleItem<InquiryCommitModel> {

    public InquiryCommitAdapter(InquiryCommitModel model, boolean relatedData) {
        super(model, relatedData);
    }

    @Override protected int getLayoutId() {
        return R.layout.ev;
    }

    @Override protected RecyclerView.ViewHolder createHolder(View view) {
        return new CommitViewHolder(view);
    }

    @Override protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CommitViewHolder holder = (CommitViewHolder) viewHolder;
        // The early return keeps whatever listener the last full bind set; partial binds never
        // attach one.
        if (payloads != null && payloads.size() != 0) {
            mModel.mHasSetState = true;
            holder.textView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
            holder.textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dv));
            return;
        } else if (mModel.isCanCommit()) {
            holder.textView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
            holder.textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.dv));
        }

        // Reached only on a full bind, so clicks on the text go to the shared item listener.
        holder.textView.setOnClickListener(getOnItemClickListener());
    }

    @Override public int getViewType() {
        return 3;
    }

    public static final class CommitViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CommitViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.wq);
        }
    }
}
