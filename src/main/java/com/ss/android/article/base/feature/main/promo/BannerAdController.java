/*
 * Shows a promotional image banner for operation "3002" as an overlay on the activity window's
 * decor view. loadBanner checks the model, sizes the banner from the screen's short side and
 * prefetches the image. onBannerImageLoaded, given the same values, either runs a BannerShowTask
 * now or hands it to PromptManager prompt 4 to run later. createView must run first, because the
 * task attaches rootView only when it exists. The shown flag, set by the task and cleared by
 * dismiss, blocks a second load or show.
 */
package com.ss.android.article.base.feature.main.promo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;
import com.ss.android.showcheck.PromptManager;

public final class BannerAdController {
    private SimpleDraweeView bannerImage;
    private ImageView closeButton;
    private RelativeLayout container;
    MainActivity host;
    /**
     * True from the moment a banner is attached until dismiss removes it.
     */
    boolean shown = false;
    View rootView;

    /**
     * Carries the image URL, the computed banner size and the auto-dismiss delay, so the show can
     * run now or later from PromptManager.
     */
    final class BannerShowTask implements Runnable {
        final BannerAdController controller = BannerAdController.this;
        private int autoDismissSeconds;
        private int height;
        private String url;
        private int width;

        @Override
        public final void run() {
            // By the time a deferred task runs, the activity may be gone or createView may not
            // have run; in either case the task does nothing.
            if (!(BannerAdController.this.host == null || !BannerAdController.this.host.isViewValid() || BannerAdController.this.rootView == null)) {
                ViewGroup viewGroup = (ViewGroup) BannerAdController.this.rootView.getParent();
                // Detaching first lets the same rootView be added again, because addView fails for
                // a child that still has a parent.
                if (viewGroup != null) {
                    viewGroup.removeView(BannerAdController.this.rootView);
                }
                ((ViewGroup) BannerAdController.this.host.getWindow().getDecorView()).addView(BannerAdController.this.rootView);
                ViewUtils.updateLayout(BannerAdController.this.bannerImage, this.width, this.height);
                FrescoUtils.loadImage2(BannerAdController.this.bannerImage, this.url, this.width, this.height);
                OperationManager.getInstance().recordDisplayById("3002");
                BannerAdController.this.shown = true;
                // A delay of 0 keeps the banner until it is dismissed. A delay of 5 posts an
                // AdCloseRunnable 5000 ms later on the main page handler.
                if (this.autoDismissSeconds != 0) {
                    BannerAdController.this.host.getMainPageHandler().postDelayed(new AdCloseRunnable(this), this.autoDismissSeconds * 1000);
                }
                // The show event is reported only if the model still exists at this point.
                if (OperationManager.getInstance().getModel("3002") != null) {
                    new EventShow().page_id("page_category").obj_id("category_score_adv_banner").addExtraParamsMap("card_id", String.valueOf(OperationManager.getInstance().getModel("3002").id)).report();
                }
            }
        }

        public BannerShowTask(String url, int width, int height, int autoDismissSeconds) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.autoDismissSeconds = autoDismissSeconds;
        }
    }

    /**
     * Returns false and changes nothing when no banner is showing. On success it also cancels
     * PromptManager prompt 4.
     */
    public final boolean dismiss() {
        if (this.host == null || !this.shown || this.rootView == null) {
            return false;
        }
        ((ViewGroup) this.host.getWindow().getDecorView()).removeView(this.rootView);
        PromptManager.getInstance().cancelShow(4);
        this.shown = false;
        return true;
    }

    // Called once the banner image has been prefetched; shows it now or queues it behind other prompts.
    static void onBannerImageLoaded(BannerAdController controller, String url, int width, int height, int autoDismissSeconds) {
        // Drops the result if the activity is gone or a banner is already shown. If operation
        // "3002" may no longer show, it tells PromptManager that prompt 4 will not show.
        if (controller.host != null && !controller.shown && controller.host.isViewValid()) {
            if (OperationManager.getInstance().canShowById("3002")) {
                BannerShowTask task = controller.new BannerShowTask(url, width, height, autoDismissSeconds);
                // When PromptManager does not allow prompt 4 now, the task is stored for
                // PromptManager to run later rather than being dropped.
                if (!PromptManager.getInstance().shouldShow(4, true)) {
                    PromptManager.getInstance().setRunnable(4, task);
                    return;
                }
                task.run();
                return;
            }
            PromptManager.getInstance().shouldShow(4, false);
        }
    }

    public final void createView() {
        this.rootView = View.inflate(this.host, R.layout.uz, null);
        this.container = (RelativeLayout) this.rootView.findViewById(R.id.b0_);
        this.bannerImage = (SimpleDraweeView) this.rootView.findViewById(R.id.b0a);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.b0b);
        // Even a null listener makes the container clickable, so taps on it are consumed instead
        // of reaching the views beneath the overlay.
        this.container.setOnClickListener(null);
        this.bannerImage.setOnClickListener(new CategoryAdClickListener(this));
        this.closeButton.setOnClickListener(new CategoryAdCloseListener(this));
    }

    public BannerAdController(MainActivity mainActivity) {
        this.host = mainActivity;
    }

    /**
     * A missing activity, a banner already showing, or a missing, expired or imageless model
     * reports prompt 4 as not showing. Zero sizes or an empty URL end the load without a report.
     */
    public final void loadBanner() {
        if (this.host == null || this.shown || !this.host.isViewValid()) {
            PromptManager.getInstance().shouldShow(4, false);
            return;
        }
        OperationModel model = OperationManager.getInstance().getModel("3002");
        if (model == null) {
            PromptManager.getInstance().shouldShow(4, false);
        } else if (System.currentTimeMillis() > model.end_time) {
            PromptManager.getInstance().shouldShow(4, false);
        } else if (model.imgModels == null || model.imgModels.size() <= 0) {
            PromptManager.getInstance().shouldShow(4, false);
        } else {
            int imageWidth = model.imgModels.get(0).width;
            int imageHeight = model.imgModels.get(0).height;
            int shortSide = LayoutUtils.getShortSide();
            if (imageWidth != 0 && imageHeight != 0 && shortSide != 0) {
                // The banner is 267/375 of the screen width, height keeps the image's aspect ratio.
                int bannerWidth = (int) ((shortSide * 267.0f) / 375.0f);
                // For example, a 1080 px short side gives 1080 * 267 / 375 = 768 px width. A
                // 534x300 image then gives 768 * 300 / 534 = 431 px height after truncation.
                int bannerHeight = (int) (((float) bannerWidth * imageHeight) / imageWidth);
                String url = model.imgModels.get(0).url;
                int autoDismiss = model.auto_dismiss;
                if (!TextUtils.isEmpty(url) && bannerWidth != 0 && bannerHeight != 0) {
                    // The computed size and dismiss delay travel with the subscriber, so the show
                    // uses the same values as the prefetch.
                    FrescoUtils.prefetchWithCallback(Uri.parse(url), bannerWidth, bannerHeight, new ImageLoadSubscriber(this, url, bannerWidth, bannerHeight, autoDismiss));
                }
            }
        }
    }
}
