/*
 * A sticky section header row in the car comparison list: it inflates the pinned-properties
 * layout, reports itself as a pinned view type, and writes the bean's text into the single
 * TextView that forms the whole row.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.R;

import java.util.List;

public class PinnedPropertiesItem extends SimpleItem<PropertiesBean> {

    public PinnedPropertiesItem(PropertiesBean model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_pinned_properties;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new PinnedPropertiesHolder(view);
    }

    /**
     * Returning true sets this row apart from PropertiesItem, which binds the same bean type
     * without overriding this method.
     */
    @Override
    protected boolean isPinnedViewType() {
        return true;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List droplets) {
        PinnedPropertiesHolder itemHolder = (PinnedPropertiesHolder) viewHolder;
        if (mModel != null) {
            itemHolder.textView.setText(mModel.text);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_PINNED_PROPERTIES;
    }

    private class PinnedPropertiesHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public PinnedPropertiesHolder(View itemView) {
            super(itemView);
            // The layout root is cast directly with no child lookup, so item_pinned_properties
            // must have a TextView as its root.
            textView = (TextView) itemView;
        }
    }
}
