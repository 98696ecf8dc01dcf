/*
 * Binds a SeriesHisModel into a recycler row showing viewed car series as tappable chips in a flow
 * layout, with a label and a clear icon. An empty or missing list hides the whole row's content.
 * Otherwise the chips are rebuilt from scratch on every bind. Each chip gets its own
 * SeriesHisClickListener that knows its entry and the holder. The clear icon and the flow layout
 * use the shared item click listener.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.view.FlowLayout;

import java.util.List;

public class SeriesHisItem extends SimpleItem<SeriesHisModel> {
    public SeriesHisItem(SeriesHisModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel == null) {
            return;
        }

        // Removing the children here as well as hiding the layout keeps old chips from reappearing
        // when a recycled holder is later bound to a non-empty list.
        if (mModel.mSeriesHisList == null || mModel.mSeriesHisList.size() == 0) {
            holder.mTvHisLabel.setVisibility(View.GONE);
            holder.mIvClear.setVisibility(View.GONE);
            holder.mFlowLayout.removeAllViews();
            holder.mFlowLayout.setVisibility(View.GONE);
        } else {
            holder.mTvHisLabel.setVisibility(View.VISIBLE);
            holder.mIvClear.setVisibility(View.VISIBLE);
            holder.mFlowLayout.setVisibility(View.VISIBLE);
            holder.mFlowLayout.setOnClickListener(getOnItemClickListener());

            Context context = holder.mFlowLayout.getContext();
            int count = mModel.mSeriesHisList.size();
            // Clears chips from any earlier bind before adding new ones, so chips never pile up
            // across rebinds.
            holder.mFlowLayout.removeAllViews();

            // newest entries are at the end of the list, so add them first
            for (int i = count - 1; i >= 0; i--) {

                // For list [A, B, C], the loop adds C, then B, then A, so A appears last.
                TextView tv = (TextView) View.inflate(context, R.layout.wj, null);
                // Each chip wraps its text in width and is fixed at 36dp tall.
                tv.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ViewUtils.dipToPx(context, 36.0F)));
                final SeriesHisModel.SeriesHis seriesHis = mModel.mSeriesHisList.get(i);
                tv.setText(seriesHis.seriesName);

                tv.setOnClickListener(new SeriesHisClickListener(this, seriesHis,holder));
                holder.mFlowLayout.addView(tv);
            }
        }

        // Set in both branches, so the icon keeps a listener even while it is hidden.
        holder.mIvClear.setOnClickListener(getOnItemClickListener());

    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_SERIES_HISTORY;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wi;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvHisLabel;
        public ImageView mIvClear;
        public FlowLayout mFlowLayout;

        public ViewHolder(View view) {
            super(view);
            mTvHisLabel = view.findViewById(R.id.b31);
            mIvClear = view.findViewById(R.id.a8m);
            mFlowLayout = view.findViewById(R.id.b32);
        }
    }

}
