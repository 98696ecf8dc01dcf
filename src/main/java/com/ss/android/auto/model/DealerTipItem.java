/*
 * Renders one line of tip text from a DealerTipModel in a row type of its own, hiding the row's
 * text when there is no tip.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class DealerTipItem extends SimpleItem<DealerTipModel> {
    public DealerTipItem(DealerTipModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payload) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Empty or null tips hide the view with GONE; the text is set either way, so a reused
        // holder never keeps an old tip. A DealerTipModel built from a null object has null tips
        // and so stays hidden.
        if (mModel != null) {
            holder.mTvTips.setVisibility(TextUtils.isEmpty(mModel.tips) ? View.GONE : View.VISIBLE);
            holder.mTvTips.setText(mModel.tips);
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.VIEW_TYPE_DEALER_TIP;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fx;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTips;

        public ViewHolder(View rootView) {
            super(rootView);
            mTvTips = rootView.findViewById(R.id.a0a);
        }
    }
}
