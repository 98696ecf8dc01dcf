/*
 * Shows a panorama feed card with a title, the first car's cover and name, a media title and an
 * optional dislike button. Image sizes are computed once per item from the screen's short side
 * minus 15dp on each side. The cover height is passed to the holder when it is created, which
 * sizes both the icon and the cover views. The image request itself uses a 3:2 height.
 */
package com.ss.android.globalcard.holder;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedPanoramaModel;
import com.ss.android.utils.touch.TouchAreaUtils;

import java.util.List;

public final class FeedPanoramaItem extends FeedItemAdapter<FeedPanoramaModel> {
    /**
     * Example: short side 1080px and 15dp = 45px gives width 990. The request height is
     * round(990*0.6666667) = 660 and the view height is round(990*0.56231886) = 557.
     */
    private int imageWidth = LayoutUtils.getShortSide() - 2 * LayoutUtils.dpToPx(15.0f);
    private int imageHeight = Math.round(imageWidth * 0.6666667f);
    private int coverHeight = Math.round(imageWidth * 0.56231886f);

    public FeedPanoramaItem(FeedPanoramaModel feedPanoramaModel, boolean showLastDivider) {
        super(feedPanoramaModel, showLastDivider);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_PANORAMA;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedPanoramaHolder(
                view, coverHeight);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position,
                                  List list) {
        // A missing card content or car list skips the whole bind, leaving the holder as it was
        // last bound.
        if (null == viewHolder || null == mModel || null == mModel.card_content
                || null == mModel.card_content.cars) {
            return;
        }

        FeedPanoramaHolder holder = (FeedPanoramaHolder)viewHolder;

        mModel.reportShowEvent();

        // Title size follows the app's "default" text-size setting, in dp.
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, GlobalCardModuleCallbacks.getAppDataCallback().getIntValue("default"));
        holder.titleText.setText(mModel.title);

        // Only the first car is shown. With an empty list, the cover and car name keep what an
        // earlier bind set.
        if (mModel.card_content.cars.size() > 0) {
            // Puts the focus point at the top-left corner. When the hierarchy uses focus-crop
            // scaling, cropping keeps that corner.
            holder.coverImage.getHierarchy().setActualImageFocusPoint(new PointF(0.0f, 0.0f));
            GlobalCardModuleCallbacks.getDisplayCallback().displayImage(
                    holder.coverImage, mModel.card_content.cars.get(0).image, imageWidth, imageHeight
            );

            // A leading space is added before the car title.
            holder.carNameText.setText(" " + mModel.card_content.cars.get(0).title);
        }

        holder.mediaTitleText.setText(mModel.card_content.media_title);
        if (null != mModel.motorDislikeInfoBean && mModel.motorDislikeInfoBean.showDislike) {
            UiUtils.setVisibilityIfChanged(holder.dislikeView, View.VISIBLE);
            holder.dislikeView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(holder.dislikeView, holder.itemView);
        } else {
            UiUtils.setVisibilityIfChanged(holder.dislikeView, View.GONE);
        }

        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.p7;
    }

    public static final class FeedPanoramaHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView iconImage;
        SimpleDraweeView coverImage;
        TextView mediaTitleText;
        TextView carNameText;
        public View dislikeView;

        /**
         * Sets the icon and cover to the same height once, using the coverHeight of the item that
         * created the holder.
         */
        public FeedPanoramaHolder(View itemView, int coverHeight) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ako);
            iconImage = (ImageView) itemView.findViewById(R.id.aiu);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.akp);
            mediaTitleText = (TextView) itemView.findViewById(R.id.adw);
            carNameText = (TextView) itemView.findViewById(R.id.akr);
            dislikeView = itemView.findViewById(R.id.aks);

            UiUtils.setSizeIfChanged(iconImage, -3, coverHeight);
            UiUtils.setSizeIfChanged(coverImage, -3, coverHeight);
        }
    }
}
