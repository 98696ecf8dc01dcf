/*
 * Provides a placeholder row with a fixed layout and no data. Its holder caches no views and
 * bindView does nothing, so only the view type and layout decide what appears.
 */
package com.ss.android.garage.item_model.owner_price;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class EmptyItem extends SimpleItem<EmptyModel> {
    public EmptyItem(EmptyModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View rootView) {
        return new EmptyItemHolder(rootView);
    }

    /**
     * There is nothing to bind: the layout is static and EmptyModel carries no fields.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
    }

    /**
     * A type of its own lets the adapter reuse this holder only for other empty rows.
     */
    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_OWNER_PRICE_EMPTY;
    }

    private static final class EmptyItemHolder extends RecyclerView.ViewHolder {

        public EmptyItemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p3;
    }
}
