/*
 * A header row with no data: it inflates a fixed layout and binds nothing. Its look comes from
 * that layout alone, and neither full nor payload binds change it.
 */
package com.ss.android.auto.ugc.video.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class InviteInfoHeaderItem extends SimpleItem<InviteInfoHeaderModel> {

    public InviteInfoHeaderItem(InviteInfoHeaderModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yg;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * There is nothing to bind, since the model has no fields.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {

    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_INVITE_INFO_HEADER;
    }


    /**
     * Holds no view references because nothing is updated after inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
