/*
 * Square grid cell showing one picture by url, sized so that three cells plus 27 dp of padding
 * fill the screen's short side. The overlay and the tag icon both forward clicks to the item's
 * click listener. The holder is static and holds no reference to the item.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.ReleasePicModel;

import java.util.List;

public final class ReleasePicItem extends SimpleItem<ReleasePicModel> {

    /**
     * Total horizontal padding subtracted from the short side before it is split into three
     * columns.
     */
    private final int totalPadding = LayoutUtils.dpToPx(27f);
    private final int itemGap = LayoutUtils.dpToPx(3f);

    public ReleasePicItem(ReleasePicModel model, boolean isLast) {
        super(model, isLast);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mg;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new ReleasePicHolder(itemView);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.RELEASE_PIC;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List list) {
        ReleasePicHolder holder = (ReleasePicHolder) viewHolder;
        // A null holder or model is not an error; the cell just keeps its current state.
        if (holder == null || mModel == null) {
            return;
        }

        // Uses integer division. For example, a 1080 px short side with 81 px padding gives (1080
        // - 81) / 3 = 333 px per cell.
        int size = (LayoutUtils.getShortSide() - totalPadding) / 3;
        LayoutUtils.setLayoutSize(holder.itemView, size, size);

        // 图片边长为格子边长减去间隙
        int picSize = size - itemGap;
        // With a 9 px gap, a 333 px cell requests its image at 324 by 324.
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(holder.picView, mModel.url, picSize, picSize);
        holder.overlayLayout.setOnClickListener(getOnItemClickListener());
        holder.tagIcon.setOnClickListener(getOnItemClickListener());
    }

    public static final class ReleasePicHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView picView;
        ImageView tagIcon;
        RelativeLayout overlayLayout;

        public ReleasePicHolder(View itemView) {
            super(itemView);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.ac_);
            overlayLayout = (RelativeLayout) itemView.findViewById(R.id.aek);
            tagIcon = (ImageView) itemView.findViewById(R.id.ael);
        }
    }
}
