/*
 * Shows and hides the publish tip bubble on the main activity. showIfNeeded renders operation
 * model "3012" directly. showTips takes a caller's model and stores it as pendingModel; if the
 * model's schema points to a plugin host that is not ready, it defers to PluginReadyListener. Both
 * paths end in renderTips, which inflates the bubble on first use, sizes it, loads the image and
 * sets "publish_page_tips_shown" in EventCenter. hideTips clears that flag, and dismiss also
 * records a close.
 */
package com.ss.android.article.base.feature.main.promo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.auto.plugin.PluginManager;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventShow;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.image.FrescoUtils;

/**
 * 发帖气泡管理类
 */
public final class PublishTipsHelper {

    MainActivity host;
    /** 检测插件状态 */
    private PluginWaiter pluginListener = new PluginReadyListener(this);
    /** 用于回调监听插件下载状态 */
    OperationModel pendingModel;

    // 视图
    /** 发帖气泡容器 */
    RelativeLayout bannerLayout;
    /** 气泡ImageView */
    SimpleDraweeView bannerImage;

    public PublishTipsHelper(MainActivity activity) {
        host = activity;
    }

    /**
     * Only removes pluginListener from PluginManager, which drops any pending wait for a plugin.
     */
    public final void register() {
        PluginManager.getInstance().removeListener(pluginListener);
    }

    private void hideTips() {
        if (bannerLayout != null) ViewUtils.setViewVisibility(bannerLayout, View.GONE);

        EventCenter.getInstance().put("publish_page_tips_shown", false);
    }

    public final void dismiss() {
        // Visibility is read before hiding so that a close is recorded only when the bubble was
        // showing.
        boolean isShown = ViewUtils.isViewVisible(bannerLayout);
        hideTips();

        if (isShown) {
            if (pendingModel != null) {
                OperationManager.getInstance().recordClose(pendingModel);
            } else {
                OperationManager.getInstance().recordCloseById("3012");
            }
        }
    }

    /**
     * 判断是否需要呈现新的操作位
     */
    public final void showIfNeeded() {
        // A model from showTips takes precedence: while pendingModel is set, this method leaves
        // the bubble alone.
        if (pendingModel != null) return;

        if (host == null) {
            hideTips();
            return;
        }

        OperationModel operationModel = OperationManager.getInstance().getModel("3012");

        if (operationModel == null) {
            hideTips();
            return;
        }

        // Skin-bound models, and models that canShow rejects, return without hiding a bubble that
        // is already shown.
        if (operationModel.bind_with_skin) {
            return;
        }

        if (!OperationManager.getInstance().canShow(operationModel)) {
            return;
        }

        hideTips();
        if (operationModel.imgModels != null && operationModel.imgModels.size() > 0
                && operationModel.imgModels.get(0) != null) {

            // Image sizes are in dp and are converted to pixels; the image url also serves as the
            // material url.
            int width = LayoutUtils.dpToPx(operationModel.imgModels.get(0).width);
            int height = LayoutUtils.dpToPx(operationModel.imgModels.get(0).height);
            String imgUrl = operationModel.imgModels.get(0).url;

            renderTips(imgUrl, imgUrl, operationModel.schema, width, height);
            // The display is recorded only when an image exists.
            OperationManager.getInstance().recordDisplayById("3012");
        }
    }

    public final void showTips(String imageUrl, String materialUrl, OperationModel operationModel) {
        if (operationModel == null ||
                CollectionUtils.isEmpty(operationModel.imgModels) || operationModel.imgModels.get(0) == null) {
            return;
        }

        // Stored before the plugin check so that PluginReadyListener can pass it back into this
        // method.
        pendingModel = operationModel;

        Uri schemaUri = null;
        if (!TextUtils.isEmpty(operationModel.schema)) {
            schemaUri = Uri.parse(operationModel.schema);
        }

        // check if plugin is ready
        if (schemaUri != null && !TextUtils.isEmpty(schemaUri.getHost()) &&
                com.ss.android.auto.plugin.PluginManager.isPluginHost(schemaUri.getHost())) {

            String pluginId = com.ss.android.auto.plugin.PluginManager.getInstance()
                    .getPackageForHost(schemaUri.getHost());
            // Any status other than 1 means waiting: the listener is registered and nothing is
            // shown or recorded yet.
            if (PluginManager.getInstance().getPluginStatus(pluginId) != 1) {
                // register listener
                Logger.d("MainPageTipsViewHelper", "listen to plugin loading");

                // The single waiter instance is reused, so each wait overwrites its plugin id and
                // urls.
                pluginListener.pluginId = pluginId;
                pluginListener.imageUrl = imageUrl;
                pluginListener.materialUrl = materialUrl;
                PluginManager.getInstance().addListener(pluginListener);
                return;
            }
        }

        // show tips immediately
        int width = LayoutUtils.dpToPx(operationModel.imgModels.get(0).width);
        int height = LayoutUtils.dpToPx(operationModel.imgModels.get(0).height);
        renderTips(imageUrl, materialUrl, operationModel.schema, width, height);

        OperationManager.getInstance().recordDisplay(operationModel);
    }

    /**
     * 展示发帖气泡
     */
    private void renderTips(String imgUrl, String materialUrl, String schema, int width, int height) {
        // 宽度最大值: 屏幕宽度减去30dp
        int maxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30.0F);
        // Height is capped at 180/345 of the maximum width. Example: short side 1080 px at density
        // 3 gives maxWidth 990 and maxHeight 516, so a 1200x600 px image becomes 990x516 without
        // keeping its ratio.
        int maxHeight = (int) (maxWidth * 180.0F / 345.0F);
        width = width > maxWidth ? maxWidth : width;
        height = height > maxHeight ? maxHeight : height;

        if (width <= 0 || height <= 0) {
            return;
        }

        // The stub is inflated once; later calls reuse bannerLayout and bannerImage.
        if (bannerLayout == null && bannerLayout == null && host != null) {
            ViewStub bannerStub = host.findViewById(R.id.or);
            bannerStub.inflate();

            bannerLayout = host.findViewById(R.id.b5r);
            bannerImage = bannerLayout.findViewById(R.id.b5o);
        }

        // A new listener on each render binds the current schema and material url.
        bannerLayout.setOnClickListener(new PublishTipsClickListener(this, schema, materialUrl));
        ViewUtils.setViewVisibility(bannerLayout, View.VISIBLE);

        // report show event
        new EventShow()
                .obj_id("main_publisher_tips")
                .page_id("page_category")
                .demand_id("")
                .addSingleParam("material_url", materialUrl)
                .report();

        // 载入图片
        LayoutUtils.setLayoutSize(bannerLayout, width, height);
        LayoutUtils.setLayoutSize(bannerImage, width, height);

        FrescoUtils.loadImage(bannerImage, imgUrl, width, height);

        EventCenter.getInstance().put("publish_page_tips_shown", true);
    }

    /**
     * Holds the plugin id and urls that showTips sets before registering; they are read back when
     * the plugin reports loaded.
     */
    abstract static class PluginWaiter implements com.ss.android.auto.plugin.PluginManager.PluginLoadedListener {
        String pluginId;
        String imageUrl;
        String materialUrl;
    }

}
