/*
 * Binds a spread bean to a large-image card with a title, an ad label, an image and a dismiss
 * button. bind sizes the image from the screen width and the first image's aspect ratio, then
 * loads it with Fresco. Card clicks and dismiss clicks go to a SpreadBannerPresenter that is
 * created again on each bind.
 */
package com.ss.android.article.base.feature.detail2.spread;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.ArticleDetailSpreadBean;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.detail2.ad.spread.SpreadBannerPresenter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.detail.R;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;

/**
 * 详情页大图样式
 */

public class SpreadBigImageView extends SpreadBaseView {

    public SimpleDraweeView imageView;//图片
    public TextView titleView;//标题
    public TextView labelView;//广告标签
    public ImageView dislikeView;//X

    private SpreadBannerPresenter adHelper;

    public SpreadBigImageView(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.spread_big_image_item;
    }

    @Override
    protected void initView() {
        super.initView();
        imageView = (SimpleDraweeView) findViewById(R.id.sdv_spread_img);
        titleView = (TextView) findViewById(R.id.tv_spread_title);
        labelView = (TextView) findViewById(R.id.tv_spread_label);
        dislikeView = (ImageView) findViewById(R.id.img_dislike);
    }

    @Override
    public void bind(final ArticleDetailSpreadBean spreadBean) {
        // A null bean, info or raw_spread_data returns early, leaving the previous visibility,
        // texts and listeners in place.
        if(spreadBean == null){
            return;
        }
        final ArticleDetailSpreadBean.InfoBean infoBean = spreadBean.info;
        if (infoBean == null || infoBean.raw_spread_data == null) {
            return;
        }

        // A card dismissed earlier stays hidden when rebound; any other data shows it again.
        if(infoBean.mDislikeClicked){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // A new presenter is made on each bind. The click listeners read this field when clicked,
        // so they use the presenter from the latest bind.
        adHelper = new SpreadBannerPresenter(getContext(), spreadBean, this);

        titleView.setText(infoBean.title);

        // 设置广告标签
        AdStats.setTextOrHide(infoBean.raw_spread_data.label, labelView);

        // Example: a 1080px screen at density 3 gives 1080 - 165 = 915px wide, and the default
        // 320:180 ratio gives 915 * 180 / 320 = 514px high.
        final int photoWidth = LayoutUtils.getScreenWidth() - LayoutUtils.dpToPx(55.0F);
        int photoHeight = (int) (photoWidth * 180f / 320f);

        String imgUrl = "";
        if (infoBean.image_list != null && !infoBean.image_list.isEmpty()) {
            ImageUrlBean imageBean = infoBean.image_list.get(0);
            if (imageBean != null) {
                imgUrl = imageBean.url;
                // A zero width or height keeps the default ratio, which avoids dividing by zero or
                // getting a zero height. For example, a 600 wide, 400 high image on the 915px
                // width gives 610px.
                if (imageBean.height != 0 && imageBean.width != 0) {
                    photoHeight = (int) (photoWidth * imageBean.height * 1.0f / imageBean.width);
                }
            }
        }

        LayoutUtils.setLayoutSize(imageView, photoWidth, photoHeight);

        // With no URL, the image view is still sized but nothing is loaded into it.
        if (!TextUtils.isEmpty(imgUrl)) {
            FrescoUtils.loadImage(imageView, imgUrl, photoWidth, photoHeight);
        }

        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the bean makes any later bind of the same bean hide the card.
                infoBean.mDislikeClicked = true;
                if (adHelper != null) {
                    adHelper.onDislike();
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adHelper != null) {
                    adHelper.onAdClick();
                }
            }
        });
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public int getSpreadLayoutHeight() {
        return getHeight();
    }
}
