/*
 * Shows a clause row whose text comes from a string resource with part of it underlined, and
 * forwards clicks on the text to the item click listener. The model only has to be non-null for
 * the row to be bound.
 */
package com.ss.android.auto.model;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class DealerClauseItem extends SimpleItem<DealerClauseModel> {
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvClause;

        public ViewHolder(View view) {
            super(view);
            mTvClause = view.findViewById(R.id.zz);
        }
    }

    public DealerClauseItem(DealerClauseModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fp;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder)holder;
        if(mModel != null){

            Resources resources = vh.mTvClause.getResources();
            String clause = resources.getString(R.string.it);
            SpannableString spannableString = new SpannableString(clause);
            // Underlines characters 9 to 18, since the end index 19 is exclusive; the resource
            // string must be at least 19 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spannableString.setSpan(new UnderlineSpan(), 9,19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            vh.mTvClause.setText(spannableString);
            // The click listener is set on the text view rather than on the whole row.
            vh.mTvClause.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.VIEW_TYPE_DEALER_CLAUSE;
    }
}
