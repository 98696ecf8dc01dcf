/*
 * Binds one row of a selectable filter list from a DriversFilterModel. A full bind sets the filter
 * name, marks the row selected, bolds the text and shows a check icon when is_selected is true,
 * and shows or hides the divider depending on getNextType(). Binds that carry payloads leave the
 * row untouched. The holder looks up its three views once, and the row's click goes to the item
 * click listener.
 */
package com.ss.android.globalcard.ugcfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.ugc.DriversFilterModel;

import java.util.List;

public final class DriversFilterItem extends SimpleItem<DriversFilterModel> {

    private static final int LAYOUT_ID = R.layout.og;

    public DriversFilterItem(DriversFilterModel model, boolean showPgc) {
        super(model, showPgc);
    }

    @Override
    protected final int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new DriversFilterHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        DriversFilterHolder viewHolder = (DriversFilterHolder) holder;
        if (viewHolder == null || mModel == null) {
            return;
        }
        // Any non-empty payload list returns before any view is touched, so partial updates keep
        // the state from the last full bind.
        if (payloads != null && !payloads.isEmpty()) {
            return;
        }

        viewHolder.filterNameText.setText(mModel.tag_filter_select_name);
        // The model's is_selected flag is mirrored into the view's selected state, so state-based
        // styling in the layout follows it.
        viewHolder.filterNameText.setSelected(mModel.is_selected);

        // Both branches set fake bold and the icon's visibility explicitly. Holders are reused
        // across rows, so leaving either unset would carry over the look of a previously bound
        // selected row.
        if (mModel.is_selected) {
            viewHolder.filterNameText.getPaint().setFakeBoldText(true);
            UiUtils.setVisibilityIfChanged(viewHolder.filterCheckIcon, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.filterCheckIcon, View.GONE);
            viewHolder.filterNameText.getPaint().setFakeBoldText(false);
        }

        //绘制分割线
        if (getNextType() == 0) {
            // When getNextType() is 0 the divider is hidden, and for any other value it is shown.
            UiUtils.setVisibilityIfChanged(viewHolder.filterDivider, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.filterDivider, View.VISIBLE);
        }

        // The whole row is the click target for selecting a filter.
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Caches the name text, check icon and divider views so that each bind avoids repeated
     * lookups.
     */
    public static final class DriversFilterHolder extends RecyclerView.ViewHolder {
        public TextView filterNameText;
        public ImageView filterCheckIcon;
        public View filterDivider;

        public DriversFilterHolder(View itemView) {
            super(itemView);
            filterNameText = itemView.findViewById(R.id.aiw);
            filterCheckIcon = itemView.findViewById(R.id.aix);
            filterDivider = itemView.findViewById(R.id.aiy);
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_FILTER;
    }
}
