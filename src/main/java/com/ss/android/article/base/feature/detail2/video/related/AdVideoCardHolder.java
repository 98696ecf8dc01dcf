/*
 * Binds one ad spread model to a card view and reports the card's exposure and clicks. initViews
 * must run first: it finds the child views, installs the click listener and attaches an
 * ExposureTracker to the card layout. bindData then stores the model and fills the views. The
 * exposure callback and handleClick both read that stored model later. Only models of type 2007
 * make the card visible. A click sends a report and the click tracking URLs, then opens the app
 * link if it can, or else a web page built from the ad info.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.ad.auto.model.AutoVideoSpreadModel;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.article.base.feature.detail2.view.VisibilityLinearLayout;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.util.UriOpenUtils;
import com.ss.android.common.util.UrlUtils;

/**
 * 广告视频的底部 card
 * ViewHolder 类，持有 ViewHolder View 中的各个元素，方便统一管理
 */
public final class AdVideoCardHolder {
    /**
     * Public so callers can reach the card root. bindData toggles its visibility, and it carries
     * the exposure tracker.
     */
    public VisibilityLinearLayout cardLayout;
    private SimpleDraweeView image;
    private TextView titleView;
    private TextView labelView;
    private TextView sourceView;

    /**
     * Target image size in pixels. If either value is zero or negative, bindData leaves the image
     * layout size alone, but both values are still passed to the image loader.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * The last model accepted by bindData. It stays null until a non-null model with non-null info
     * is bound, and exposure and click handling do nothing while it is null.
     */
    private AutoVideoSpreadModel spreadModel;
    private ExposureTracker viewVisibilityHelper;
    private Context context;

    /**
     * Stores only the context and the image size; no view is looked up until initViews runs.
     */
    public AdVideoCardHolder(Context context, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public final void initViews(View itemView) {
        cardLayout = itemView.findViewById(R.id.k4);
        titleView = itemView.findViewById(R.id.o_);
        labelView = itemView.findViewById(R.id.oa);
        sourceView = itemView.findViewById(R.id.ob);
        image = itemView.findViewById(R.id.o9);

        // 点击事件
        cardLayout.setOnClickListener(new AdCardClickListener(this));

        // 曝光
        viewVisibilityHelper = new ExposureTracker();
        // spreadModel is read when the tracker fires, not when the listener is installed, so an
        // exposure reports the model bound most recently. Invisible callbacks and callbacks before
        // any bind report nothing.
        viewVisibilityHelper.setListener((visible) -> {
            if (visible) {
                // visible
                if (spreadModel != null && spreadModel.info != null) {
                    // Each visible callback with a bound model sends both the show event and the
                    // exposure tracking URLs.
                    AutoSpreadBean spreadBean = spreadModel.info;

                    // 曝光
                    new EventShow()
                            .page_id(GlobalStatManager.getCurPageId())
                            .obj_id("ad_related_video_list")
                            .group_id(spreadModel.mEventGroupId)
                            .addSingleParam("content_type", spreadModel.mEventContentType)
                            .addSingleParam("is_ad", AdStats.isAd(spreadBean))
                            .addSingleParam("ad_id", AdStats.getAdId(spreadBean))
                            .addSingleParam("ad_req_id", AdStats.getReqId(spreadBean))
                            .addSingleParam("ad_target_url", AdStats.getTargetUrl(spreadBean))
                            .addSingleParam("log_extra", AdStats.getLogExtra(spreadBean))
                            .addSingleParam("ad_material_id", AdStats.getMaterialId(spreadBean))
                            .demand_id("102331")
                            .report();

                    // 曝光监测链
                    AdStats.trackUrls(spreadBean.track_url_list, context);
                }
            }
        });

        // Attaching the tracker to the card layout is the only link in this class between the view
        // and the exposure listener above.
        cardLayout.setViewVisibilityHelper(viewVisibilityHelper);
    }

    /**
     * A null model, or one with null info, is ignored: the stored model and the views keep their
     * previous state. Any other model is stored even when its type hides the card, so later clicks
     * and exposures still use it.
     */
    public final void bindData(AutoVideoSpreadModel spreadModel) {
        if (spreadModel != null && spreadModel.info != null) {
            this.spreadModel = spreadModel;

            // For example, a model of type 2007 fills title, source, label and first image. Any
            // other type sets the card to GONE without touching the child views.
            if (spreadModel.type == 2007) {
                UiUtils.setVisibilityIfChanged(cardLayout, View.VISIBLE);
                // 标题
                titleView.setText(spreadModel.info.title);

                // 来源
                sourceView.setText(spreadModel.info.source);

                // 标签
                AdStats.setTextOrHide(spreadModel.info.label, labelView);

                // 图片大小
                if (imageWidth > 0 && imageHeight > 0) {
                    // The size is applied only when both dimensions are positive; for example, 0 x
                    // 200 keeps the layout's own size.
                    LayoutUtils.setLayoutSize(image, imageWidth, imageHeight);
                }

                // 图片的 url
                if (!CollectionUtils.isEmpty(spreadModel.info.image_list)) {
                    // Only the first image is used. A null first entry, or an empty list, leaves
                    // the previously loaded image in place.
                    ImageUrlBean imageUrlBean = spreadModel.info.image_list.get(0);
                    if (imageUrlBean != null) {
                        FrescoUtils.loadImage(image, imageUrlBean.url, imageWidth, imageHeight);
                    }
                }
            } else {
                // 类型不正确，不展示卡片
                UiUtils.setVisibilityIfChanged(cardLayout, View.GONE);
            }
        }
    }

    /**
     * Called from AdCardClickListener. Without a bound model with info it returns before any
     * reporting. Otherwise the click event and the click tracking URLs are sent before navigation,
     * so they go out whether or not anything opens.
     */
    final void handleClick() {
        if (spreadModel == null || spreadModel.info == null) {
            return;
        }

        String openUrl = spreadModel.info.open_url;
        String webUrl = spreadModel.info.web_url;

        AutoSpreadBean spreadBean = spreadModel.info;
        // 卡片点击事件
        new EventClick()
                .page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_related_video_list")
                .group_id(spreadModel.mEventGroupId)
                .addSingleParam("content_type", spreadModel.mEventContentType)
                .addSingleParam("is_ad", AdStats.isAd(spreadBean))
                .addSingleParam("ad_id", AdStats.getAdId(spreadBean))
                .addSingleParam("ad_req_id", AdStats.getReqId(spreadBean))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(spreadBean))
                .addSingleParam("log_extra", AdStats.getLogExtra(spreadBean))
                .addSingleParam("ad_material_id", AdStats.getMaterialId(spreadBean))
                .demand_id("102331")
                .report();

        // The click URLs are sent or cached, with the flag true, before either open branch below
        // is chosen.
        AdStats.sendOrCacheUrls(spreadBean.click_track_url_list, context, true);

        // open_url wins when it can be opened, and web_url is only the fallback. If neither
        // qualifies, the click is reported and nothing opens.
        if (UriOpenUtils.canOpenUri(context, openUrl)) {
            // 打开 app
            SchemaRouter.open(context, openUrl, null, null);
        } else if (UrlUtils.isUrl(webUrl)) {
            // 打开外链
            AdInfo adInfo =
                    new AdInfo(spreadBean.id, spreadBean.log_extra, webUrl, spreadBean.web_title);
            // The intercept flag, and the share info when present, are copied onto the AdInfo
            // before it is opened.
            adInfo.setInterceptFlag(spreadBean.intercept_flag);
            ShareInfoBean shareInfoBean = spreadBean.share_info;
            if (shareInfoBean != null) {
                adInfo.setShareInfo(shareInfoBean.title, shareInfoBean.share_text,
                        shareInfoBean.share_image, shareInfoBean.share_url);
            }
            AdStats.openAdInfo(context, adInfo);
        }
    }
}
