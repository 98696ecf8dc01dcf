/*
 * Binds a row of two picture cells from a CarFeaturePicModel, each with a cover image and a title.
 * A cell is filled and made clickable only when its config text is non-empty; otherwise its image
 * and title are hidden and its click listener is removed. Both clickable cells share the item's
 * click listener, so the listener must tell them apart by the view it receives.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarFeaturePicItem extends SimpleItem<CarFeaturePicModel> {

    public CarFeaturePicItem(CarFeaturePicModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dd;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Returns early on a null holder or model. Only a bind with a null or empty payload list
     * touches the views; any non-empty payload leaves them unchanged.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder baseHolder, int position, List payloads) {
        if(baseHolder == null || mModel == null){
            return ;
        }
        ViewHolder holder = (ViewHolder)baseHolder;

        if (payloads == null || payloads.isEmpty()) {

            /*
             * cover_url0 / config_text0：cell0的封面图和标题
             * cover_url1 / config_text1：cell1的封面图和标题
             */
            if(!TextUtils.isEmpty(mModel.config_text0)){
                holder.sd_pic_0.setVisibility(View.VISIBLE);
                holder.tv_pic_0.setVisibility(View.VISIBLE);
                holder.sd_pic_0.setImageURI(mModel.cover_url0);
                holder.tv_pic_0.setText(mModel.config_text0);
                holder.ll_pic_0.setOnClickListener(getOnItemClickListener());
            }else{
                holder.sd_pic_0.setVisibility(View.GONE);
                holder.tv_pic_0.setVisibility(View.GONE);
                holder.ll_pic_0.setOnClickListener(null);

            }

            if(!TextUtils.isEmpty(mModel.config_text1)){
                holder.sd_pic_1.setVisibility(View.VISIBLE);
                holder.tv_pic_1.setVisibility(View.VISIBLE);
                holder.sd_pic_1.setImageURI(mModel.cover_url1);
                holder.tv_pic_1.setText(mModel.config_text1);
                holder.ll_pic_1.setOnClickListener(getOnItemClickListener());
            }else{
                holder.sd_pic_1.setVisibility(View.GONE);
                holder.tv_pic_1.setVisibility(View.GONE);
                holder.ll_pic_1.setOnClickListener(null);
            }

        }
    }

    /**
     * Looks up each cell's image, title and clickable container once by id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView sd_pic_0;
        public SimpleDraweeView sd_pic_1;
        public TextView tv_pic_0;
        public TextView tv_pic_1;
        public View ll_pic_0;
        public View ll_pic_1;


        public ViewHolder(View convertView) {
            super(convertView);
            sd_pic_0 = (SimpleDraweeView)convertView.findViewById(R.id.sc);
            sd_pic_1 = (SimpleDraweeView)convertView.findViewById(R.id.sf);
            tv_pic_0 = (TextView)convertView.findViewById(R.id.sd);
            tv_pic_1 = (TextView)convertView.findViewById(R.id.sg);
            ll_pic_0 = convertView.findViewById(R.id.sb);
            ll_pic_1 = convertView.findViewById(R.id.se);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_PIC;
    }
}
