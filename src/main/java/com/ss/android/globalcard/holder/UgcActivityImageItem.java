/*
 * One image cell in an activity card's horizontal strip. It shows the image at a fixed size, a
 * badge chosen by the model's type, and a margin on the first cell only. Sizes are converted from
 * dp once in the constructor and reused on every bind.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.UgcActivityImageModel;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.List;

public final class UgcActivityImageItem extends SimpleItem<UgcActivityImageModel> {

    private final int imageWidth;
    private final int imageHeight;
    private final int topMargin;
    private UgcActivityImageModel model;

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_UGC_ACTIVITY_IMAGE;
    }

    /**
     * The 104×139dp image and the 15dp margin become pixels here; at density 3 that is 312×417px
     * and 45px.
     */
    public UgcActivityImageItem(UgcActivityImageModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        this.model = model;
        this.imageWidth = LayoutUtils.dpToPx(104.0F);
        this.imageHeight = LayoutUtils.dpToPx(139.0F);
        this.topMargin = LayoutUtils.dpToPx(15.0F);
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new UgcActivityImageHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder parentHolder, int itemPosition, List payloads) {
        // The cast comes first; a null holder passes the cast and is caught by the check.
        UgcActivityImageHolder holder = (UgcActivityImageHolder) parentHolder;
        if (holder == null || model == null) {
            return;
        }

        // Type "1" shows only the first badge and "2" only the second. Any other value, null
        // included, hides both, so a recycled cell never keeps an old badge.
        if ("1".equals(model.type)) {
            UiUtils.setVisibilityIfChanged(holder.firstTypeBadge, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(holder.secondTypeBadge, View.GONE);
        } else if ("2".equals(model.type)) {
            UiUtils.setVisibilityIfChanged(holder.firstTypeBadge, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.secondTypeBadge, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.firstTypeBadge, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.secondTypeBadge, View.GONE);
        }

        ImageLoader.loadImage(holder.image, model.img_url, imageWidth, imageHeight, true, R.id.ac_);
        holder.image.setOnClickListener(getOnItemClickListener());

        // Only the first cell gets the 15dp margin. The others are reset to zero, so a recycled
        // view that was once first doesn't keep it.
        if (isFirst()) {
            UiUtils.setMarginsIfChanged(holder.itemView, topMargin, 0, 0, 0);
        } else {
            UiUtils.setMarginsIfChanged(holder.itemView, 0, 0, 0, 0);
        }

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.pa;
    }

    public static final class UgcActivityImageHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;

        ImageView firstTypeBadge;

        ImageView secondTypeBadge;

        public UgcActivityImageHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.ac_);
            firstTypeBadge = (ImageView) view.findViewById(R.id.wo);
            secondTypeBadge = (ImageView) view.findViewById(R.id.al6);
        }
    }
}
