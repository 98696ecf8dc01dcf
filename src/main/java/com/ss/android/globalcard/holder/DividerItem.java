/*
 * Supplies a divider row for a feed: it reports its view type and layout, and bindView leaves the
 * inflated view unchanged, so nothing depends on the model.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.NewCarDividerModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class DividerItem extends SimpleItem<NewCarDividerModel> {

    public DividerItem(NewCarDividerModel model, boolean showWidget) {
        super(model, showWidget);
    }

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_NEW_CAR_DIVIDER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mt;
    }




    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new DividerHolder(itemView);
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to the DividerItem
     * that created it; it holds no child views.
     */
    public final class DividerHolder extends RecyclerView.ViewHolder {


        public DividerHolder(View itemView) {
            super(itemView);

        }
    }

}
