/*
 * Shows one promoted banner from spread data. bind checks the bean, hides the view if the user
 * already disliked it, and fills the title, label and image. It also creates a presenter that
 * later receives ad clicks and dislikes. The two listener classes send taps back into dislike and
 * onAdClick, which only reach the presenter after a successful bind.
 */
package com.ss.android.article.base.feature.detail2.spread;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.detail.model.ArticleDetailSpreadBean;
import com.ss.android.article.base.feature.detail2.ad.spread.SpreadBannerPresenter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;

public final class SpreadAdView extends SpreadBaseView {

    public SimpleDraweeView spreadImage;

    public TextView titleView;

    public TextView labelView;

    public ImageView dislikeButton;

    public SpreadAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected final void initView() {
        super.initView();
        // initView runs from the base constructor after inflation, so these lookups find the
        // inflated children. The fields have no initializers, so the values stored here survive
        // the subclass's own field setup.
        spreadImage = (SimpleDraweeView) findViewById(R.id.o9);
        titleView = (TextView) findViewById(R.id.o_);
        labelView = (TextView) findViewById(R.id.oa);
        dislikeButton = (ImageView) findViewById(R.id.b5b);
    }

    private SpreadBannerPresenter adHelper;

    @Override
    public final void bind(ArticleDetailSpreadBean spreadBean) {
        // Incomplete data returns early and leaves the previous content, visibility and listeners
        // in place.
        if(null == spreadBean){
            return;
        }
        ArticleDetailSpreadBean.InfoBean infoBean = spreadBean.info;
        if (null == infoBean || null == infoBean.raw_spread_data) {
            return;
        }
        //已点过不喜欢则隐藏
        if(infoBean.mDislikeClicked){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // A new presenter is created on every bind and replaces the old one, so dislike and
        // onAdClick act on the most recently bound bean.
        adHelper = new SpreadBannerPresenter(getContext(), spreadBean, this);

        //title
        titleView.setText(infoBean.title);
        //广告label
        AdStats.setTextOrHide(infoBean.raw_spread_data.label, labelView);

        //banner图片
        final int width = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(55.0F);
        // The default height uses a 320:180 ratio. For example, width 300 gives 300*180/320 =
        // 168.75, which truncates to 168.
        int height = (int) (width * 180f / 320);

        String url = "";
        if (infoBean.image_list != null && !infoBean.image_list.isEmpty()) {
            ImageUrlBean imageUrlBean = infoBean.image_list.get(0);
            if(null != imageUrlBean) {
                url = imageUrlBean.url;
                if (0 != imageUrlBean.height && 0 != imageUrlBean.width) {
                    // When the first image reports both dimensions, the height follows its own
                    // aspect ratio. For example, a 640x360 image at width 300 gives 360*300/640 =
                    // 168. A zero in either dimension keeps the default and avoids dividing by
                    // zero.
                    height = (int) (imageUrlBean.height * width * 1f / imageUrlBean.width);
                }
            }
        }

        // The size is applied even without a URL, so the banner area keeps its space. The image is
        // only requested when the URL is non-empty.
        LayoutUtils.setLayoutSize(spreadImage, width, height);
        if (!TextUtils.isEmpty(url)) {
            FrescoUtils.loadImage(spreadImage, url, width, height);
        }

        // The listener holds this exact bean, so the flag set in dislike stays on it and a later
        // bind with the same bean hides the view.
        dislikeButton.setOnClickListener(new DislikeClickListener(this, infoBean));

        setOnClickListener(new SpreadClickListener(this));
    }

    /**
     * Only marks the bean and notifies the presenter; visibility is not changed here. The next
     * bind with this bean is what hides the view.
     */
    final void dislike(ArticleDetailSpreadBean.InfoBean infoBean){
        //不喜欢之后置为不可再用
        infoBean.mDislikeClicked = true;
        if (adHelper != null) {
            adHelper.onDislike();
        }
    }

    final void onAdClick(){
        if (adHelper != null) {
            adHelper.onAdClick();
        }
    }

    @Override
    public final void hide(){
        setVisibility(GONE);
    }

    @Override
    public final int getSpreadLayoutHeight() {
        // Returns the laid-out height, which is 0 until the view has been through layout.
        return getHeight();
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.wy;
    }
}
