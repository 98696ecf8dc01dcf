/*
 * Binds a two-choice question, view type 1. A full bind sets the question and both option texts,
 * routes both option clicks to the shared item listener, and restores the selection from
 * mModel.mChoiceIndex. A partial bind carries the clicked option's view id rather than an index.
 * It updates the style and writes the matching index back to the model.
 */
package com.ss.android.auto.i;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.auto.model.InquiryTowModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class InquiryTowAdapter extends SimpleItem<InquiryTowModel> {

    public InquiryTowAdapter(InquiryTowModel model, boolean relatedData) {
        super(model, relatedData);
    }

    @Override protected int getLayoutId() {
        return R.layout.nq;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new TowViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        TowViewHolder holder = (TowViewHolder) viewHolder;
        // With fewer than two options nothing is bound; options past the second are never shown.
        if (mModel == null || mModel.option == null || mModel.option.size() < 2) {
            return;
        }
        if (payloads == null || payloads.size() == 0) {
            holder.questionView.setText(mModel.question);
            holder.option1View.setText(mModel.option.get(0).text);
            holder.option2View.setText(mModel.option.get(1).text);

            holder.option1View.setOnClickListener(getOnItemClickListener());
            holder.option2View.setOnClickListener(getOnItemClickListener());

            // Only 0 and 1 restore a selection. Any other index leaves both options in the
            // layout's default style.
            if (mModel.mChoiceIndex == 0) {
              holder.option1View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
              holder.option2View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.ex));
            } else if (mModel.mChoiceIndex == 1) {
              holder.option2View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
              holder.option1View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.ex));
            }
        } else {
            // The first payload must be an Integer view id. R.id.ahe maps to index 0 and R.id.ahf
            // to index 1, matching the holder's two option views. Any other id changes neither the
            // style nor the model. InquiryFiveAdapter differs here, since its payload is an index.
            int option = (Integer) payloads.get(0);
            if (R.id.ahe == option) {
              holder.option1View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
              holder.option2View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.ex));
              mModel.mChoiceIndex = 0;
            } else if (R.id.ahf == option) {
              holder.option2View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
              holder.option1View.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.ex));
              mModel.mChoiceIndex = 1;
            }
        }
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public static final class TowViewHolder extends RecyclerView.ViewHolder {

        TextView questionView;
        TextView option1View;
        TextView option2View;

        public TowViewHolder(View view) {
            super(view);
            questionView = (TextView) view.findViewById(R.id.bt);
            option1View = (TextView) view.findViewById(R.id.ahe);
            option2View = (TextView) view.findViewById(R.id.ahf);
        }
    }
}
