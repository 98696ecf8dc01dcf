/*
 * Draws the last row of the liker list, showing how many anonymous visitors also liked:
 * createHolder caches the text view and bindView writes the count from the DiggFooterBean.
 */
package com.ss.android.comment.diggitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.comment.bean.DiggFooterBean;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class DiggFooterItem extends SimpleItem<DiggFooterBean> {
    public DiggFooterItem(DiggFooterBean diggFooterBean, boolean showNegativeFeedback) {
        super(diggFooterBean, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DiggFooterHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        DiggFooterHolder diggFooterHolder = (DiggFooterHolder) holder;
        // The count is followed by a fixed Chinese suffix, so a count of 3 gives "3位游客也赞过".
        diggFooterHolder.footerText.setText(String.valueOf(mModel.mCount) + "位游客也赞过");
    }

    @Override
    public int getViewType() {
        // Its own view type keeps this row from being bound with a liker row's holder.
        return ViewTypes.VIEW_TYPE_DIGG_FOOTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bn;
    }

    public static final class DiggFooterHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public DiggFooterHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.mv);
        }
    }
}
