/*
 * Renders a ComponentsDetailModel as a card with an image, a title and a description. bindView
 * sets the outer margins by list position, loads the picture at a size derived from the screen's
 * short side, then fills the two texts. The image width is computed on the first bind and kept in
 * a field for later binds of the same item.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class ComponentsDetailItem extends SimpleItem<ComponentsDetailModel> {
    /**
     * Zero means not yet computed; bindView fills it in on the first bind.
     */
    private int dpImageWidth = 0;
    private int dpImageHeight = LayoutUtils.dpToPx(226.0F);
    private int dp15 = LayoutUtils.dpToPx(15.0F);
    private int dp20 = LayoutUtils.dpToPx(20.0F);


    public ComponentsDetailItem(ComponentsDetailModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ComponentsDetailItem.ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder == null) {
            return;
        }

        // All cards keep 15dp sides and a 20dp bottom margin. Only the first card adds a 15dp top
        // margin, so the gap between cards comes from the bottom margin of the card above.
        if (isFirst()) {//第一个
            UiUtils.setMarginsIfChanged(viewHolder.itemView, dp15, dp15, dp15, dp20);
        } else {//其他
            UiUtils.setMarginsIfChanged(viewHolder.itemView, dp15, 0, dp15, dp20);
        }

        if (dpImageWidth == 0) {
            // Example: a 1080px short side at 3x density gives 1080 - 2 * 45 = 990px. This matches
            // the card's 15dp left and right margins and does not change with orientation.
            dpImageWidth = (LayoutUtils.getShortSide() - 2 * LayoutUtils.dpToPx(15.0F));//图片的宽度就是屏幕的宽度-左右的边界15 * 2
        }
        // The height stays at 226dp in pixels whatever the width.
        FrescoUtils.loadImage(viewHolder.simple_drawee_view, mModel.pic_url, dpImageWidth, dpImageHeight);

        viewHolder.title_view.setText(mModel.pic_title);
        viewHolder.content_view.setText(mModel.pic_desc);
    }

    @Override
    public int getViewType() {
        return ViewTypes.VIEW_TYPE_COMPONENTS_DETAIL;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oa;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root_view;
        public SimpleDraweeView simple_drawee_view;
        public TextView title_view;
        public TextView content_view;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.ip);
            simple_drawee_view = itemView.findViewById(R.id.a6h);
            title_view = itemView.findViewById(R.id.aif);
            content_view = itemView.findViewById(R.id.h5);

        }
    }
}
