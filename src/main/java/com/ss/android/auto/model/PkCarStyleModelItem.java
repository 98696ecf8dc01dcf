/*
 * Recycler item that binds a PkCarStyleModel into a car style row. It shows the name, a selection
 * mark, an optional official price and an optional section header with a divider, and attaches the
 * click handlers supplied by SimpleItem. Subclasses bind more fields through bindExtraView, which
 * runs last.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public class PkCarStyleModelItem extends SimpleItem<PkCarStyleModel> {

    public PkCarStyleModelItem(PkCarStyleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // With a null model nothing is bound, so a recycled holder keeps the previous row's
        // content.
        if (mModel != null) {
            // In edit mode the mark follows isSelected. Outside edit mode it follows waitToDelete.
            viewHolder.mSelected.setSelected(mModel.inEditMode ? mModel.isSelected : mModel.waitToDelete);
            viewHolder.mName.setText(mModel.getDisplayName());
            //是否显示官方价格
            if (TextUtils.isEmpty(mModel.officialPrice)) {
                // Both branches set visibility because holders are reused. Otherwise a row with a
                // price could leave the price visible for a later row without one.
                UiUtils.setVisibilityIfChanged(viewHolder.mOfficialPrice, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(viewHolder.mOfficialPrice, View.VISIBLE);
                viewHolder.mOfficialPrice.setText(holder.itemView.getContext().getString(R.string.rv,
                        mModel.officialPrice));
            }
            //横切显示
            if (TextUtils.isEmpty(mModel.title)) {
                UiUtils.setVisibilityIfChanged(viewHolder.mTitleLayout, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(viewHolder.mTitleLayout, View.VISIBLE);
                // The divider is touched only when the header is shown. A hidden header hides it
                // along with the layout.
                UiUtils.setVisibilityIfChanged(viewHolder.divideLine, mModel.showDivide ? View.VISIBLE : View.GONE);
                viewHolder.titleName.setText(mModel.title);
            }
            // Listeners are reattached on every bind so a reused holder dispatches to this item's
            // handlers.
            viewHolder.mContentLayout.setOnClickListener(getOnItemClickListener());
            viewHolder.mContentLayout.setOnLongClickListener(getOnItemLongClickListener());

            bindExtraView(viewHolder);
        }
    }

    /**
     * Empty hook for subclasses to bind extra views. bindView calls it at the end, only when the
     * model is non-null.
     */
    protected void bindExtraView(ViewHolder viewHolder) {

    }

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_PK_CAR_STYLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ee;
    }

    /**
     * Holds view lookups done once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public ImageView mSelected;
        public View mContentLayout;
        public TextView mOfficialPrice;
        public View mTitleLayout;
        public TextView titleName;
        public View divideLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.ie);
            mSelected = (ImageView) itemView.findViewById(R.id.v1);
            mContentLayout = itemView.findViewById(R.id.lc);
            mOfficialPrice = (TextView) itemView.findViewById(R.id.ts);
            mTitleLayout = itemView.findViewById(R.id.l6);
            titleName = (TextView) itemView.findViewById(R.id.w4);
            divideLine = itemView.findViewById(R.id.ti);
        }
    }
}
