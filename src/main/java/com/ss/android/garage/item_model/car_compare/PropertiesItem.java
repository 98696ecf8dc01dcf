/*
 * A property row in the car comparison list that pairs a title with an optional value. bindView
 * puts the bean's text in the title and, when the bean has a ding bean, shows that bean's value in
 * a second TextView; otherwise it collapses that view.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.R;

import java.util.List;

public class PropertiesItem extends SimpleItem<PropertiesBean> {

    public PropertiesItem(PropertiesBean model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_properties;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new PropertiesHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List droplets) {
        PropertiesHolder itemHolder = (PropertiesHolder) viewHolder;
        if (mModel != null) {
            itemHolder.titleView.setText(mModel.text);
            if (mModel.getDingBean() != null) {
                // Visibility is set on both branches because holders are recycled, and a reused
                // view may still carry the previous row's state.
                itemHolder.valueView.setVisibility(View.VISIBLE);
                // A null or empty value is shown as an empty string, keeping the view visible but
                // blank.
                itemHolder.valueView.setText(TextUtils.isEmpty(mModel.dingBean.value) ? "" : mModel.dingBean.value);
            } else {
                // GONE takes the value view out of the layout rather than leaving blank space
                // beside the title.
                itemHolder.valueView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_PROPERTIES;
    }

    private class PropertiesHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;

        public PropertiesHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so bindView does no tree search on each
            // bind.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            valueView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
