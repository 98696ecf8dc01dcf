/*
 * Feed item that shows one fitting as an image. The holder finds its image view once, and each
 * bind loads the first entry of the model's image list and attaches a click listener that carries
 * the bind position. The same layout id also serves as the view type.
 */
package com.ss.android.globalcard.fittings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.simplemodel.afterhavingcar.CustomizeFittingsItemModel;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class FittingsItemAdapter extends SimpleItem<CustomizeFittingsItemModel>{
    public FittingsItemAdapter(CustomizeFittingsItemModel item, boolean showCounter) {
        super(item, showCounter);
    }

    public static final class FittingsItemHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;

        public FittingsItemHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.a_u);
        }
    }


    @Override
    protected final RecyclerView.ViewHolder createHolder(View convertView) {
        return new FittingsItemHolder(convertView);
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (mModel == null || viewHolder == null || !(viewHolder instanceof FittingsItemHolder)) {
            return;
        }
        final FittingsItemHolder holder = (FittingsItemHolder)viewHolder;

        // A missing or empty image list, or a null first entry, leaves the image view untouched.
        if (!CollectionUtils.isEmpty(mModel.image_list)) {
            ImageUrlBean imageUrlBean = mModel.image_list.get(0);
            if (imageUrlBean != null) {
                FrescoUtils.loadImage(holder.image, imageUrlBean.url);
            }
        }
        // A new listener is built on every bind, so the rank it reports matches the position of
        // this bind.
        holder.itemView.setOnClickListener(new FittingsItemClickListener(this, holder, position));

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.kn;
    }

    /**
     * The view type equals the layout id, so items that share this layout share a view type.
     */
    @Override
    public final int getViewType() {
        return R.layout.kn;
    }
}
