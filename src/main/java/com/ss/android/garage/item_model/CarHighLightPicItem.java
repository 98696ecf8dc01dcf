/*
 * Binds a picture highlight card: a full-width image at two-thirds of the width in height, plus a
 * title and a description, each hidden when empty. Image clicks go to the item click listener. It
 * is registered as view type 2; CarHighLightSinglePicItem reuses the same binding with another
 * layout and type.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class CarHighLightPicItem extends SimpleItem<CarHighlightPicModel> {
    @Override
    protected RecyclerView.ViewHolder createHolder(View root) {
        return new ViewHolder(root);
    }

    public CarHighLightPicItem(CarHighlightPicModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = viewHolder.titleView.getContext();
        if (mModel == null) {
            return;
        }

        // With a null pic_url the image view keeps whatever size and image it had before.
        if (mModel.pic_url != null) {
            int shortSide = LayoutUtils.getShortSide();//屏幕宽度
            // Example: a 1080px short side gives round(720.00004) = 720px of height.
            int height = Math.round(shortSide * 0.6666667F);//屏幕宽度 * 0.67 图片高宽比

            // The view is sized first so that it matches the dimensions Fresco is asked to load
            // at.
            UiUtils.setSizeIfChanged(viewHolder.carImg, shortSide, height);
            FrescoUtils.loadImage(viewHolder.carImg, mModel.pic_url, shortSide, height);
        }
        // Visibility is set in both branches because a recycled holder may carry the previous
        // card's state.
        if (StringUtils2.isEmpty(mModel.pic_title)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(mModel.pic_title);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }
        if (StringUtils2.isEmpty(mModel.pic_desc)) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setText(mModel.pic_desc);
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
        }
        viewHolder.carImg.setOnClickListener(getOnItemClickListener());

    }


    @Override
    protected int getLayoutId() {
        return R.layout.di;
    }

    @Override
    public int getViewType() {
        // A view type distinct from the subclass's 4 keeps RecyclerView from reusing one layout's
        // holders for the other.
        return 2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView carImg;
        TextView titleView;
        TextView descriptionView;

        public ViewHolder(View itemView) {
            super(itemView);
            carImg = itemView.findViewById(R.id.sr);
            titleView = itemView.findViewById(R.id.bt);
            descriptionView = itemView.findViewById(R.id.st);
        }
    }
}
