/*
 * Binds one tile of a horizontal video strip: optional cover title and tag labels, a right margin
 * and a size chosen by the model's displayType, and an image. displayType 1 gives narrow portrait
 * tiles, about 3.5 per screen width; any other value gives wider 16:9 tiles, about 2.5 per width.
 * When a tag is present, the video thumbnail is preferred over the first image URL. Taps on the
 * image go to the item's click listener.
 */
package com.ss.android.garage.model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.List;

public class CarDetailVideoImgItem extends SimpleItem<CarDetailVideoImgModel> {

    private CarDetailVideoImgModel mModel;

    public CarDetailVideoImgItem(CarDetailVideoImgModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        mModel = model;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;

        if (holder == null || mModel == null) {
            return;
        }

        int screenWidth = holder.screenWidth;

        //设置封面文字
        String coverTitle = mModel.cover_title;
        // Labels are hidden and emptied when blank, so a recycled holder never shows a stale title
        // or tag.
        if (!TextUtils.isEmpty(coverTitle)) {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(coverTitle);
        } else {
            holder.mTvTitle.setVisibility(View.GONE);
            holder.mTvTitle.setText("");
        }

        //设置角标
        String tag = mModel.tag;
        if (!TextUtils.isEmpty(tag)) {
            holder.mTvTag.setVisibility(View.VISIBLE);
            holder.mTvTag.setText(tag);
        } else {
            holder.mTvTag.setVisibility(View.GONE);
            holder.mTvTag.setText("");
        }

        int displayType = mModel.displayType;//1-3.5   2-2.5
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Type 1 tiles sit 5 dp apart; every other type sits 8 dp apart.
            if (1 == displayType) {
                ((ViewGroup.MarginLayoutParams)params).rightMargin = LayoutUtils.dpToPx(5.0F);
            } else {
                ((ViewGroup.MarginLayoutParams)params).rightMargin = LayoutUtils.dpToPx(8.0F);
            }
        }

        int width = 0;
        int height = 0;
        if (1 == displayType) {
            // Example with a 1080 px screen and dpToPx(30) = 90: (1080-90)/3.5 = 282, and the
            // height is 282/0.75 = 376, a 3:4 portrait tile.
            width = (int) ((screenWidth - LayoutUtils.dpToPx(30.0F))/3.5f);
            height = (int)(1.f * width/0.75f) ;
        } else {
            // Example with a 1080 px screen and dpToPx(46) = 138: (1080-138)/2.5 = 376, and the
            // height is 376/1.7777778 = 211, about 16:9.
            width = (int) ((screenWidth - LayoutUtils.dpToPx(46.0F))/2.5f);
            height = (int)(1.f * width/1.7777778f) ;
        }
        //设置图片的大小
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // These are the same params object that received the margin above; setting its fields
        // gives the tile its computed size.
        layoutParams.width = width;
        layoutParams.height = height;
        holder.imageView.setOnClickListener(getOnItemClickListener());
        //设置图片
        String localUrl = getUrl(mModel.image_list);
        // A tag also switches the loader's boolean argument to true; without a tag, the image-list
        // URL is always used.
        if(!TextUtils.isEmpty(mModel.tag)) {
            String thumbUrl = getVideoThumbUrl();
            if (!TextUtils.isEmpty(thumbUrl)) {
                localUrl = thumbUrl;
            }
            ImageLoader.loadImage(holder.imageView,localUrl,width,height,true, R.id.ac_);
        }else {
            ImageLoader.loadImage(holder.imageView,localUrl,width,height,false, R.id.ac_);
        }

    }

    /**
     * Returns null when the model or its thumbnail bean is missing, which makes the caller keep
     * the image-list URL.
     */
    private String getVideoThumbUrl() {
        if (mModel == null) {
            return null;
        }
        ImageUrlBean videoThumbUrl = mModel.video_thumb_url;

        if (videoThumbUrl == null) {
            return null;
        }

        return videoThumbUrl.url;
    }

    /**
     * Returns the first entry with a non-empty url, skipping blank ones; null for a null or empty
     * list or when every url is blank.
     */
    private String getUrl(List<ThreadCellImageBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (ThreadCellImageBean imageBean : list) {
            if (!TextUtils.isEmpty(imageBean.url)) {
                return imageBean.url;
            }
        }

        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.o9;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        TextView mTvTag;
        TextView mTvTitle;
        int screenWidth = 0;
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ac_);
            mTvTag = itemView.findViewById(R.id.su);
            mTvTitle = itemView.findViewById(R.id.hx);
            //获取屏幕的宽度
            screenWidth = LayoutUtils.getShortSide();
        }
    }

}
