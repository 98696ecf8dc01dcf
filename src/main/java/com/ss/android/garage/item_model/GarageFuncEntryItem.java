/*
 * Draws a row of function entry tiles in a recycler list from a GarageFuncEntryModel. On a full
 * bind with no payloads, it first asks the model to report its show event, then rebuilds the row.
 * The row is hidden when there are fewer than four entries. Otherwise its padding is set from
 * brandListABV1 and up to five tiles are inflated. Each tile has an icon, a label and a click
 * listener that knows the tile's index.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class GarageFuncEntryItem extends SimpleItem<GarageFuncEntryModel> {

    public GarageFuncEntryItem(GarageFuncEntryModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    /**
     * Looks up the outer row and the inner container for tiles once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRootContainer;
        public LinearLayout llFuncContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            llRootContainer = itemView.findViewById(R.id.aj1);
            llFuncContainer = itemView.findViewById(R.id.aj4);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ol;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A bind with payloads redraws nothing here. Only a full bind reports the show event and
        // rebuilds the tiles.
        if (payloads == null || payloads.size() == 0) {
            mModel.reportShowEvent();
            setupContainerUI(viewHolder);
        }
    }

    /**
     * Only values 2, 3 and 4 change the padding. The top becomes 8dp and the bottom becomes 16dp,
     * 10dp or 15dp, in that order. Any other value leaves the current padding as it is, and left
     * and right padding are always kept.
     */
    private void setPadding(ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        if (mModel.brandListABV1 == 3) {
            //卡片微调
            viewHolder.llRootContainer.setPadding(viewHolder.llRootContainer.getPaddingLeft(), LayoutUtils.dpToPx(8f)
                    , viewHolder.llRootContainer.getPaddingRight(), LayoutUtils.dpToPx(10f));
        } else if (mModel.brandListABV1 == 2) {
            viewHolder.llRootContainer.setPadding(viewHolder.llRootContainer.getPaddingLeft(), LayoutUtils.dpToPx(8f)
                    , viewHolder.llRootContainer.getPaddingRight(), LayoutUtils.dpToPx(16f));
        } else if (mModel.brandListABV1 == 4) {
            //卡片微调
            viewHolder.llRootContainer.setPadding(viewHolder.llRootContainer.getPaddingLeft(), LayoutUtils.dpToPx(8f)
                    , viewHolder.llRootContainer.getPaddingRight(), LayoutUtils.dpToPx(15f));
        }
    }

    private void setupContainerUI(ViewHolder viewHolder) {
        // With zero to three entries (or a null list) the whole row is hidden and nothing is
        // inflated. Four or more entries show the row.
        if (CollectionUtils.isEmpty(mModel.data) || mModel.data.size() < 4) {
            UiUtils.setVisibilityIfChanged(viewHolder.llRootContainer, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(viewHolder.llRootContainer, View.VISIBLE);

        setPadding(viewHolder);

        LayoutInflater inflater = LayoutInflater.from(viewHolder.itemView.getContext());
        // Clears tiles from an earlier bind so a recycled holder does not pile up extra tiles.
        viewHolder.llFuncContainer.removeAllViews();
        // The inner container also sends taps to the item click listener.
        viewHolder.llFuncContainer.setOnClickListener(getOnItemClickListener());

        int imageLength36 = LayoutUtils.dpToPx(36f);
        int count = mModel.data.size();
        // Never more than five tiles. With seven entries, only indexes 0 to 4 are drawn, in list
        // order.
        for (int i = 0; i < count && i < 5 ; i++) {
            RelativeLayout squareContainer = (RelativeLayout) inflater.inflate(R.layout.hi, viewHolder.llFuncContainer, false);
            SimpleDraweeView img = squareContainer.findViewById(R.id.a45);
            TextView descTv = squareContainer.findViewById(R.id.ie);

            FrescoUtils.loadImage(img, mModel.data.get(i).image_url, imageLength36, imageLength36);
            descTv.setText(mModel.data.get(i).text);
            // Each tile's listener gets this item, the tile index i and the holder.
            squareContainer.setOnClickListener(new GarageFuncEntryClickListener(this, i, viewHolder));

            viewHolder.llFuncContainer.addView(squareContainer);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_GARAGE_FUNC_ENTRY;
    }

}
