/*
 * Shows a rotating banner of OperationBannerModel images on the mine page and acts as the Banner's
 * image loader, click listener and page-change listener. setData hides the view and stops rotation
 * for empty input, and otherwise starts it; host visibility changes then start or stop rotation.
 * selectPosition holds the last position reported as shown, so a show event goes out only when the
 * displayed banner changes, and it is reset to -1 whenever rotation stops or new data arrives.
 * Clicks open the banner's schema, or show a login prompt when the banner requires login.
 */
package com.ss.android.mine.rollbanner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.operation.OperationBannerModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.view.banner.Banner;
import com.ss.android.common.view.banner.callback.OnBannerClickListener;
import com.ss.android.common.view.banner.loader.ImageLoaderInterface;
import com.ss.android.mine.MineAuthView;
import com.ss.android.mine.MineBaseItemView;
import com.ss.android.mine.message.view.GifAsyncImageView;

import java.util.List;

public class MineBannerView extends MineBaseItemView implements ViewPager.OnPageChangeListener, OnBannerClickListener, ImageLoaderInterface<SimpleDraweeView> {
    private static final int DELAY_TIME = 5000;
    private static final int SCROLL_TIME = 1000;
    private int paddingTop;
    /**
     * -1 means no banner has been reported as shown since the last reset.
     */
    private int selectPosition = -1;
    private Banner vBanner;
    private View vLayout;
    private View vTopSpace;

    public MineBannerView(Context context) {
        this(context, null);
    }

    public MineBannerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MineBannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.s6, this);
        this.vLayout = findViewById(R.id.asv);
        this.vTopSpace = findViewById(R.id.asw);
        this.vBanner = (Banner) findViewById(R.id.a4w);
        // This view supplies the images and handles clicks and page changes itself.
        this.vBanner.setup().setBannerStyle(5).setImageLoader(this).setOnBannerClickListener(this).setOnPageChangeListener(this);
    }

    public void setTopSpaceVisible(boolean visible) {
        // The layout's top padding is captured on first use, so hiding (padding 0) and showing
        // again restores the original value.
        if (this.paddingTop == 0) {
            this.paddingTop = this.vLayout.getPaddingTop();
        }
        this.vLayout.setPadding(0, visible ? this.paddingTop : 0, 0, 0);
        ViewUtils.setViewVisibility(this.vTopSpace, visible ? View.VISIBLE : View.GONE);
    }

    public void setData(List<OperationBannerModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            this.selectPosition = -1;
            ViewUtils.setViewVisibility(this, View.GONE);
            this.vBanner.stopAutoPlay();
        } else if (list != this.vBanner.getImageUrls()) {
            this.selectPosition = -1;
            ViewUtils.setViewVisibility(this, View.VISIBLE);
            // Keeps up to 7 pages alive: 3 banners keep 3, while 10 banners keep 7.
            this.vBanner.viewPager.setOffscreenPageLimit(Math.min(list.size(), 7));
            // Pages scroll over 1000 ms and advance every 5000 ms, the same values as SCROLL_TIME
            // and DELAY_TIME.
            this.vBanner.setImages(list).setScrollTime(1000).setDelayTime(5000).start();
            MineAuthView mineContext = getMineContext();
            // Auto-play is stopped here when the host is present but not currently visible.
            if (mineContext != null && !mineContext.isVisibleToUser()) {
                this.vBanner.stopAutoPlay();
            }
        }
    }

    private OperationBannerModel getBannerModel(int position) {
        List<?> imageUrls = this.vBanner.getImageUrls();
        // A missing list or an out-of-range position yields null, which callers treat as no
        // banner.
        if (imageUrls == null || position < 0 || position >= imageUrls.size()) {
            return null;
        }
        Object item = imageUrls.get(position);
        if (item instanceof OperationBannerModel) {
            return (OperationBannerModel) item;
        }
        return null;
    }

    private String getMaterialUrl(int position) {
        OperationBannerModel bannerModel = getBannerModel(position);
        if (bannerModel == null) {
            // An empty material URL is reported when no model exists at that position.
            return "";
        }
        return bannerModel.image_url;
    }

    @Override
    public void displayImage(Context context, Object obj, SimpleDraweeView simpleDraweeView) {
        // Items that are not OperationBannerModel are left without an image.
        if (obj instanceof OperationBannerModel) {
            simpleDraweeView.setImageURI(((OperationBannerModel) obj).image_url);
        }
    }

    @Override
    protected void onVisibleToUserChanged(boolean z, boolean z2) {
        super.onVisibleToUserChanged(z, z2);
        if (getMineContext() != null) {
            // Acts only with a host and while this view is visible: becoming visible restarts
            // rotation and reports the current banner if it differs from the last one reported,
            // while becoming hidden stops rotation and clears selectPosition so the next showing
            // reports again.
            if (ViewUtils.isViewVisible(this)) {
                if (z) {
                    this.vBanner.startAutoPlay();
                    // Converted with toRealPosition before comparing, the same conversion
                    // onPageSelected uses, so the two paths share selectPosition.
                    int position = this.vBanner.toRealPosition(this.vBanner.getCurrentItem());
                    if (this.selectPosition != position) {
                        reportBannerShow(position);
                        this.selectPosition = position;
                        return;
                    }
                    return;
                }
                this.selectPosition = -1;
                this.vBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        // Placeholder and failure share one color, images are center-cropped, and a fade of 0
        // shows them without animation.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(context, R.color.cz))).setFailureImage(new ColorDrawable(ContextCompat.getColor(context, R.color.cz))).setFadeDuration(0).build();
        GifAsyncImageView gifAsyncImageView = new GifAsyncImageView(context);
        gifAsyncImageView.setHierarchy(hierarchy);
        return gifAsyncImageView;
    }

    @Override
    public void onBannerClick(int i) {
        MineAuthView mineContext = getMineContext();
        if (mineContext != null) {
            OperationBannerModel bannerModel = getBannerModel(i);
            if (bannerModel != null) {
                // Opens the schema when the banner needs no login or the user is logged in;
                // otherwise shows a login toast. A click event is reported either way.
                if (!bannerModel.login_required || (SpipeData.getInstance().isLogin() && bannerModel.login_required)) {
                    SchemaRouter.open(mineContext.getActivity(), bannerModel.schema, null, null);
                } else {
                    ToastUtils.showToastText(mineContext.getActivity(), "请先登录，使用更多功能");
                }
                reportBannerClick(i);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        int position = this.vBanner.toRealPosition(i);
        // Skips the report when the page settles on the banner already reported.
        if (this.selectPosition != position) {
            reportBannerShow(position);
            this.selectPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void reportBannerShow(int position) {
        // The event carries the real position as rank and that banner's image URL as material_url.
        new ShowEvent().obj_id("my_page_top_banner").page_id(getPageId()).rank(position).addSingleParam("material_url", getMaterialUrl(position)).report();
    }

    private void reportBannerClick(int position) {
        new ClickEvent().obj_id("my_page_top_banner").page_id(getPageId()).rank(position).addSingleParam("material_url", getMaterialUrl(position)).report();
    }
}
