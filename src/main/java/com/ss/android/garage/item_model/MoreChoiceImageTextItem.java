/*
 * Renders one selectable image-and-text choice. bindView picks the icon for the current selection
 * state, loads it through FrescoUtils at a fixed size and sets the label. The label's selected
 * flag lets state-based drawables and colors follow the choice. The model's isSelected field holds
 * the only selection state, so flipping it and rebinding swaps both the icon and the label look.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class MoreChoiceImageTextItem extends SimpleItem<MoreChoiceImageTextModel>{
    /**
     * Both sizes are converted to pixels once per item and passed together as the 95 by 45 dp
     * target for the icon request.
     */
    private final int dp95 = LayoutUtils.dpToPxAdaptive(95);
    private final int dp45 = LayoutUtils.dpToPxAdaptive(45);

    public MoreChoiceImageTextItem(MoreChoiceImageTextModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        String image;
        if (mModel.isSelected == true) {
            image = mModel.selectedIcon;
        } else {
            image = mModel.icon;
        }

        // If the chosen URL is empty, no load happens and the icon view keeps its current image.
        // For example, this happens for a selected choice whose selectedIcon is empty.
        if (!TextUtils.isEmpty(image)) {
            FrescoUtils.loadImage(viewHolder.icon, image,
                    dp95,
                    dp45);
        }
        viewHolder.title.setText(mModel.text);
        viewHolder.title.setSelected(mModel.isSelected);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView icon;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.atu);
            title = view.findViewById(R.id.atv);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_MORE_CHOICE_IMAGE_TEXT_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh;
    }
}
