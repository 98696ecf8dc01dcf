/*
 * Binds a CarPkModel into a list row that shows a series name, a dealer price and a cover image.
 * createHolder wraps the view inflated from layout f0 in a PkHolder, which looks up the child
 * views once. bindView then fills those views and attaches the item click listener. When mModel is
 * null it returns before touching any view.
 */
package com.ss.android.auto.view.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.model.CarPkModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class CarPkItem extends SimpleItem<CarPkModel> {
    /**
     * The cover size, 75 by 50 dp converted to pixels, is passed to FrescoUtils.loadImage as the
     * target width and height.
     */
    private final int imageWidth = LayoutUtils.dpToPx(75f);
    private final int imageHeight = LayoutUtils.dpToPx(50f);

    public CarPkItem(CarPkModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }


    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new PkHolder(view);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.f0;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payload) {
        final PkHolder viewHolder = (PkHolder) holder;
        if (mModel == null) return;
        viewHolder.seriesName.setText(mModel.getSeriesName());
        viewHolder.dealerPrice.setText(mModel.getDealerPrice());

        String img = mModel.getCoverImg();

        // A null or empty cover URL skips the image load entirely.
        if (!TextUtils.isEmpty(img)) {
            FrescoUtils.loadImage(viewHolder.cover, img, imageWidth, imageHeight);
        }


        // The same listener is set on both the container and itemView, so taps on the container
        // and on the rest of the row go to the same handler.
        viewHolder.container.setOnClickListener(getOnItemClickListener());
        
        // The row that is last in the list hides its separator.
        if (isLast()) {
            viewHolder.divider.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(getOnItemClickListener());

    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_PK;
    }

    /**
     * Finds each child view once per inflated row, so later binds make no further findViewById
     * calls.
     */
    public static final class PkHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView         seriesName;
        TextView         dealerPrice;
        TextView         badge;
        RelativeLayout   container;
        View             divider;


        public PkHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.qt);
            seriesName = (TextView) itemView.findViewById(R.id.qu);
            dealerPrice = (TextView) itemView.findViewById(R.id.qv);
            badge = (TextView) itemView.findViewById(R.id.wt);
            container = (RelativeLayout) itemView.findViewById(R.id.ws);
            divider = itemView.findViewById(R.id.wu);
        }
    }
}
