/*
 * Shows a fixed empty-state layout as a list row. The item has no data to bind, so its look comes
 * entirely from its layout resource and view type.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class FullScreenEmptyItem extends SimpleItem<FullScreenEmptyModel> {

    public FullScreenEmptyItem(FullScreenEmptyModel model, boolean animate) {
        super(model, animate);
    }


    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_FULL_SCREEN_EMPTY;
    }

    /**
     * Nothing to bind: the model has no fields and the layout is static.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mRoot;

        public ViewHolder(View v) {
            super(v);
            mRoot = v.findViewById(R.id.aiz);
        }
    }
}
