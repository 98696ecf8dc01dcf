/*
 * Renders one catalog entry as a text label with a trailing icon and a bottom divider. The
 * selection state from the SimpleItem base drives both the text colour and whether the icon shows,
 * and the last entry drops its divider. Each bind sets all of these views, so a recycled holder
 * never carries state from another entry.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CatalogItem extends SimpleItem<CatalogModel> {

    public CatalogItem(CatalogModel model, boolean showPinView) {
        super(model, showPinView);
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
        // Only the last entry hides its divider; every other entry shows it again, even on a
        // reused view.
        if(isLast()){
            holder.bottomDivider.setVisibility(View.GONE);
        }else{
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        holder.itemText.setText(mModel.text);
        // Both values are opaque ARGB colours: 0xffff9100 when selected, 0xff333333 otherwise.
        holder.itemText.setTextColor(isSelected() ? 0xffff9100 : 0xff333333);
        holder.itemIcon.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
        // A tap anywhere on the row goes to the item click listener from the base class.
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CATALOG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View bottomDivider;
        public TextView itemText;
        public ImageView itemIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.ri);
            itemText = (TextView) itemView.findViewById(R.id.rg);
            itemIcon = (ImageView) itemView.findViewById(R.id.rh);
        }
    }
}
