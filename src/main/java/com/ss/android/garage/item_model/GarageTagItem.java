/*
 * Builds a grid of tag chips from GarageTagModel. Tags are laid out in horizontal rows of
 * tagsPerCount each, and the chips are inflated fresh on every rebuild. A full bind, or a partial
 * bind whose first payload is the Integer 0, rebuilds the grid. Each chip gets a
 * GarageTagClickListener with its index, and the container itself gets the base item's listener.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class GarageTagItem extends SimpleItem<GarageTagModel> {

    public GarageTagItem(GarageTagModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (payloads == null || payloads.size() == 0) {
            // 初始化设置 holder UI
            setupContainerUI(holder);
        } else {
            // When payloads are present, the first one must be an Integer, or this cast throws
            // ClassCastException.
            localRefresh(holder,(Integer)payloads.get(0));
        }
    }

    private void setPadding(ViewHolder holder) {
        if (holder == null) return;
        // Only variant 3 sets the bottom padding to 8dp, keeping the other three sides; any other
        // value leaves the padding as it is.
        if (mModel.brandListABV1 == 3) {
            holder.llRootContainer.setPadding(holder.llRootContainer.getPaddingLeft(), holder.llRootContainer.getPaddingTop(), holder.llRootContainer.getPaddingRight(), LayoutUtils.dpToPx(8.0F));
        }
    }

    // payload 为 0 时重建标签
    private void localRefresh(ViewHolder holder, int pos) {
        if (pos == 0) {
            setupContainerUI(holder);
        }
    }

    private void setupContainerUI(ViewHolder holder) {
        // Fewer tags than one row hides the grid. A tagsPerCount of 0 or less also hides it, as
        // no row length can be laid out.
        if (CollectionUtils.isEmpty(mModel.tagList) || mModel.tagsPerCount <= 0 || mModel.tagList.size() < mModel.tagsPerCount) {
            UiUtils.setVisibilityIfChanged(holder.llTagContainer, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(holder.llTagContainer, View.VISIBLE);

        setPadding(holder);

        Context context = holder.llRootContainer.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The container is cleared before rebuilding, so a rebind never stacks a second set of
        // rows.
        holder.llTagContainer.removeAllViews();
        holder.llTagContainer.setOnClickListener(getOnItemClickListener());

        int tagSize = mModel.tagList.size();
        LinearLayout lineContainer = null;
        for (int i = 0; i < tagSize; i++) {
            // A new row starts at each multiple of tagsPerCount, but only while a whole row of
            // tags remains; a short tail is dropped. For example, with 10 tags and tagsPerCount 4,
            // rows start at 0 and 4. At 8 only 2 tags remain, so 8 tags show.
            if (i % mModel.tagsPerCount == 0) {
                if (mModel.tagList.size() - i < mModel.tagsPerCount) {
                    break;
                } else {
                    lineContainer = new LinearLayout(context); // 需 add
                    lineContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The row's weight total equals the row length.
                    lineContainer.setWeightSum(mModel.tagsPerCount);
                    lineContainer.setOrientation(LinearLayout.HORIZONTAL);
                    holder.llTagContainer.addView(lineContainer);
                }
            }

            // Passing the row as parent with attachToRoot false gives the chip LinearLayout params
            // from its layout file without adding it; it is added further below.
            RelativeLayout tvItem = (RelativeLayout) inflater.inflate(R.layout.hk, lineContainer, false);

            TextView tvSeriesName = tvItem.findViewById(R.id.su);
            tvSeriesName.setText(mModel.tagList.get(i).text);
            if (mModel.tagList.get(i).more_tag) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.af7);
                // setCompoundDrawables draws with the drawable's bounds as they stand, so the
                // bounds must be set first or the icon has zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSeriesName.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvSeriesName.setCompoundDrawables(null, null, null, null);
            }
            // The listener receives i, the tag's position in tagList.
            tvItem.setOnClickListener(new GarageTagClickListener(this, i, holder));
            if (lineContainer != null) {
                lineContainer.addView(tvItem);
            }
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_TAG;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRootContainer;
        public LinearLayout llTagContainer;

        public ViewHolder(View view) {
            super(view);
            llRootContainer = view.findViewById(R.id.aj1);
            llTagContainer = view.findViewById(R.id.a53);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.om;
    }

}
