/*
 * Shows an empty-state row with a BasicCommonEmptyView. The view gets status drawable 9 as its
 * icon and shows the model's tips text, or a default string resource when tips is empty.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class DealerEmptyitem extends SimpleItem<DealerEmptyModel> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public BasicCommonEmptyView mCommonEmptyView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCommonEmptyView = itemView.findViewById(R.id.vv);


        }
    }


    public DealerEmptyitem(DealerEmptyModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fq;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder)holder;
        if(mModel != null){
            vh.mCommonEmptyView.setIcon(StatusDrawables.getStatusDrawable(9));
            // Null and empty tips both use the R.string.iv text, read through the empty view's
            // context.
            vh.mCommonEmptyView.setText(TextUtils.isEmpty(mModel.tips) ? vh.mCommonEmptyView.getContext().getResources()
                    .getString(R.string.iv) : mModel.tips);
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.VIEW_TYPE_DEALER_EMPTY;
    }
}
