/*
 * Binds a car-detail card that shows the model's first picture at the full short-side width, a
 * title line, and a row of configuration labels built at bind time. The holder caches the four
 * views once. bindView then sizes and loads the image, fills the text, rebuilds the label row from
 * the model's config list, and sends image clicks to the shared item click listener. getViewType
 * returns 1 to keep this layout apart from other row types in the same adapter.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class CarModelDetailPicItem extends SimpleItem<CarModelDetailPicModel> {


    public CarModelDetailPicItem(CarModelDetailPicModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Looks up the views once per inflated row, so each bind reuses them instead of searching the
     * view tree again.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{
        SimpleDraweeView carImg; //车辆图片
        TextView titleView;//车辆标题（x年款，销售状态）
        LinearLayout paramsLL;//车辆配置
        FrameLayout frameLL;
        public ViewHolder(View view){
            super(view);
            carImg = view.findViewById(R.id.sr);
            titleView = view.findViewById(R.id.td);
            paramsLL = view.findViewById(R.id.te);
            frameLL = view.findViewById(R.id.tb);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dn;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {

        return new CarModelDetailPicItem.ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Context ctx = holder.titleView.getContext();
        if (mModel == null){
            return;
        }

        // The last item drops its bottom padding. Every other item keeps a 10 dp gap below it to
        // separate it from the next card.
        if (mIsLast) {
            holder.frameLL.setPadding(0, 0, 0, 0);
        } else {
            holder.frameLL.setPadding(0, 0, 0, LayoutUtils.dpToPx(10f));
        }

        //设置车系图片
        if (mModel.pic_info!= null
                && mModel.pic_info.pics != null
                    && mModel.pic_info.pics.size() > 0) {
            int sw = LayoutUtils.getShortSide();
            // The height is two thirds of the width, giving a 3:2 frame. For example, a short side
            // of 1080 px gives a height of 720 px.
            int sh = Math.round(sw * (2 / 3.0f));

            // The view is sized to the frame first, and the same width and height are passed to
            // the image loader.
            UiUtils.setSizeIfChanged(holder.carImg, sw, sh);
            FrescoUtils.loadImage(holder.carImg,
                    mModel.pic_info.pics.get(0)
                    , sw,
                    sh);
        }

        //设置标题
        if (!StringUtils2.isEmpty(mModel.car_text)){
            holder.titleView.setText(mModel.car_text);
        }

        //设置车系配置参数
        if (mModel.pic_info!= null
                && mModel.pic_info.config_list != null
                && mModel.pic_info.config_list.size() > 0){

            // Old labels are removed first because the holder is reused across rows. Without this,
            // labels from earlier binds would pile up.
            holder.paramsLL.removeAllViews();
            for (int i = 0; i < mModel.pic_info.config_list.size(); i ++){
                TextView tv = new TextView(ctx);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                tv.setText(mModel.pic_info.config_list.get(i));
                tv.setTextColor(ctx.getResources().getColor(R.color.dn));
                tv.setTextSize(10);

                tv.setLayoutParams(layoutParams);
                holder.paramsLL.addView(tv);
            }

            // With no config list the row is hidden, so labels from an earlier bind are not shown.
            holder.paramsLL.setVisibility(View.VISIBLE);
        }else{
            holder.paramsLL.setVisibility(View.GONE);
        }

        holder.carImg.setOnClickListener(getOnItemClickListener());

    }

    @Override
    public int getViewType() {
        return 1;
    }
}
