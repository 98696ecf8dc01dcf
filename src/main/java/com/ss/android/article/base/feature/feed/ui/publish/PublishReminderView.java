/*
 * Shows a full-width status bar for a background upload inside a host container, one bar at a
 * time: an uploading bar with progress, a failure bar with retry and cancel buttons, or a success
 * bar with a share button. The IGlobalUploadRootViewProxy calls feed it state first. showStage
 * stores a margin offset, updateProgress a bottom offset, and hideProgress a position code that
 * also picks the backgrounds; the later show calls read these values to place the bar. Every show
 * path calls hideAll before adding its view, so at most one of the three bars is attached.
 * contentType picks the progress text and the fallback image, and decides whether sharing is
 * offered.
 */
package com.ss.android.article.base.feature.feed.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.share.api.ShareChannel;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.DouyinShareTarget;
import com.ss.android.auto.config.settings.ShareSettings;
import com.ss.android.auto.upload.IGlobalUploadRootViewProxy;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.theme.ThemeHelper;

import java.util.ArrayList;

public final class PublishReminderView implements IGlobalUploadRootViewProxy {

    /**
     * Defaults to 0, and onUploadStart sets it to 1. A value of 0 selects string a50 for the
     * progress text and is required for the share bar; 2 enables the fallback image.
     */
    private int contentType;

    public static PublishReminderView createIn(ViewGroup container) {
        return new PublishReminderView(container);
    }

    /**
     * Uses MainActivity's upload proxy container when the activity is a MainActivity and that
     * container is non-null. Otherwise it falls back to the window's android.R.id.content view.
     */
    public static PublishReminderView createFor(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            RelativeLayout proxyContainer = mainActivity.getUploadProxyContainer();
            if (null != proxyContainer) {
                return createIn(proxyContainer);
            }
        }

        ViewGroup container = activity.findViewById(android.R.id.content);
        return createIn(container);
    }

    private final Context context;
    private final ViewGroup container;
    private final View uploadingView;
    private final View failedView;
    private final View successView;
    private final TextView shareButton;
    private final ShareChannel shareHelper;
    private final ShareSettings config;
    /**
     * Set by showStage. While it is 0, the show methods leave the margins untouched.
     */
    private int offset;
    /**
     * Set by updateProgress, and read only when position is 2.
     */
    private int bottomOffset;
    /**
     * Set by hideProgress. 0 places the bar at the top; 1 and 2 pin it to the bottom of a
     * RelativeLayout container.
     */
    private int position = 0;
    /**
     * Looked up in showImage and null until then, so showUploadProgress does nothing before the
     * first showImage call.
     */
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Height given to every bar's layout params. iconSize is the decode size passed to FrescoUtils
     * for thumbnails.
     */
    private int barHeight = LayoutUtils.dpToPx(50);
    private int iconSize = LayoutUtils.dpToPx(36);

    private ArrayList<String> videoPaths = new ArrayList<>();

    /**
     * Inflates all three bars once with a null root, so the same view instances are detached and
     * re-added on every show. shareButton lives inside successView.
     */
    private PublishReminderView(ViewGroup container) {
        this.context = container.getContext();
        this.container = container;
        uploadingView = View.inflate(context, R.layout.rk, null);
        failedView = View.inflate(context, R.layout.rh, null);
        successView = View.inflate(context, R.layout.ri, null);
        shareButton = successView.findViewById(R.id.arq);

        shareHelper = new DouyinShareTarget();
        config = ShareSettings.getInstance(BaseApplication.getApplication());
    }

    @Override
    public final void showStage(int top) {
        this.offset = top;
    }


    @Override
    public final void updateProgress(int bottom) {
        this.bottomOffset = bottom;
    }

    @Override
    public final void hideProgress(int position) {
        // Besides storing position, this restyles all three views: 0 and 1 use flat colors, and
        // any other value uses drawables. It must run before a show method, because placement
        // reads position when the view is added.
        this.position = position;
        if (position == 0 || position == 1) {
            uploadingView.setBackgroundColor(uploadingView.getResources().getColor(R.color.cp));
            successView.setBackgroundColor(successView.getResources().getColor(R.color.cp));
            failedView.setBackgroundColor(failedView.getResources().getColor(R.color.cr));
        } else {
            uploadingView.setBackgroundResource(R.drawable.h2);
            successView.setBackgroundResource(R.drawable.h2);
            failedView.setBackgroundResource(R.drawable.h1);
        }
    }

    /**
     * Removes each bar only if it currently has a parent, so it does nothing when no bar is shown.
     */
    public final void hideAll() {
        if (uploadingView.getParent() != null) {
            container.removeView(uploadingView);
        }
        if (failedView.getParent() != null) {
            container.removeView(failedView);
        }
        if (successView.getParent() != null) {
            container.removeView(successView);
        }

    }

    @Override
    public final void showImage(String imageUrl) {
        SimpleDraweeView imageView = uploadingView.findViewById(R.id.x);
        // With no URL and contentType 2, substitutes a fixed res-scheme URI so the bar still shows
        // an icon.
        if (TextUtils.isEmpty(imageUrl) && contentType == 2) {
            Uri uri = new Uri.Builder().scheme("res")
                    .path("2130838529").build();
            imageUrl = uri.toString();
        }
        // If no URL remains, the thumbnail is set to GONE rather than loading an empty address.
        if (TextUtils.isEmpty(imageUrl)) {
            ViewUtils.setViewVisibility(imageView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(imageView, View.VISIBLE);
            FrescoUtils.loadImage(imageView, imageUrl, iconSize, iconSize);
        }
        // The progress views are looked up here, so showUploadProgress only updates them after
        // this method has run at least once.
        progressBar = uploadingView.findViewById(R.id.ars);
        progressText = uploadingView.findViewById(R.id.arr);

        // Detaches any bar first, because addView on a view that still has a parent throws
        // IllegalStateException.
        hideAll();

        // Only a RelativeLayout container gets the ALIGN_PARENT_BOTTOM rule for positions 1 and 2.
        // Any other ViewGroup gets plain full-width params.
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    barHeight);
            if (position == 1 || position == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            container.addView(uploadingView, params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            container.addView(uploadingView, params);
        }

        // Margins are applied only for a non-zero offset. Example: position 1 with offset 120
        // gives a bottom margin of 120, and position 2 with offset 30 and bottomOffset 200 gives
        // left and right margins of 30 and a bottom margin of 200. The remaining arguments are
        // passed as -100.
        if (offset != 0) {
            if (position == 0) {
                LayoutUtils.setMargins(uploadingView, -100, offset, -100, -100);
            } else if (position == 1) {
                LayoutUtils.setMargins(uploadingView, -100, -100, -100, offset);
            } else if (position == 2) {
                LayoutUtils.setMargins(uploadingView, offset, -100, offset, bottomOffset);
            }
        }

        // Reports an exposure event for the uploading bar on every call.
        new EventShow().page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                .obj_id("ugc_publish_reminder").demand_id("101376")
                .obj_text("发布中")
                .report();

    }

    @Override
    public final void showUploadProgress(int progress) {
        // The value goes unchanged both to the bar and to String.format. contentType 0 uses string
        // a50, and every other type uses a3e.
        if (progressBar != null) progressBar.setProgress(progress);
        if (progressText != null) {
            String text;
            if (contentType == 0) {
                text = String.format(container.getResources().getString(R.string.a50), progress);
            } else {
                text = String.format(container.getResources().getString(R.string.a3e), progress);
            }
            progressText.setText(text);
        }
    }

    @Override
    public final void showConfirmDialog(final String imageUrl, String message, final Runnable retry,
                                        final Runnable cancel) {
        // Same image handling as showImage, applied to the failure bar's thumbnail.
        SimpleDraweeView imageView = failedView.findViewById(R.id.x);
        String imgUrl = imageUrl;
        if (TextUtils.isEmpty(imgUrl) && contentType == 2) {
            Uri uri = new Uri.Builder().scheme("res")
                    .path("2130838529").build();
            imgUrl = uri.toString();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ViewUtils.setViewVisibility(imageView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(imageView, View.VISIBLE);
            FrescoUtils.loadImage(imageView, imgUrl, iconSize, iconSize);
        }
        TextView vMessage = failedView.findViewById(R.id.arp);
        // A null or empty message falls back to a fixed text.
        if (!TextUtils.isEmpty(message)) {
            vMessage.setText(message);
        } else {
            vMessage.setText("发布失败");
        }

        // The listeners are recreated on every call, so the retry and cancel Runnables from the
        // latest failure replace any earlier ones.
        failedView.findViewById(R.id.kc).setOnClickListener(new CancelClickListener(this, cancel));

        failedView.findViewById(R.id.aro).setOnClickListener(new RetryClickListener(this, retry));


        // Removes the uploading bar, or whichever bar is attached, before the failure bar is
        // added.
        hideAll();

        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    barHeight);
            if (position == 1 || position == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            container.addView(failedView, params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            container.addView(failedView, params);
        }

        if (offset != 0) {
            if (position == 0) {
                LayoutUtils.setMargins(failedView, -100, offset, -100, -100);
            } else if (position == 1) {
                LayoutUtils.setMargins(failedView, -100, -100, -100, offset);
            } else if (position == 2) {
                LayoutUtils.setMargins(failedView, offset, -100, offset, bottomOffset);
            }
        }

        new EventShow().page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                .obj_id("ugc_publish_reminder").demand_id("101376")
                .obj_text("发布失败")
                .report();

    }

    /**
     * Called from CancelClickListener. It hides the bar before running the caller's task and then
     * reports the click; a null task only hides and reports.
     */
    final void cancel(Runnable cancelTask) {
        hideAll();
        if (null != cancelTask) {
            cancelTask.run();
        }

        new EventClick().page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                .obj_id("ugc_publish_cancel").demand_id("101376")
                .report();
    }

    /**
     * Called from RetryClickListener, in the same order as cancel but with its own click event id.
     */
    final void retry(Runnable retryTask) {
        hideAll();
        if (null != retryTask) {
            retryTask.run();
        }

        new EventClick().page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab())
                .obj_id("ugc_publish_again").demand_id("101376")
                .report();
    }

    @Override
    public final void onPublishSuccess(String message, int confirmAction, long groupId) {
        if (confirmAction == 1 && !TextUtils.isEmpty(message)) {
            hideAll();
            AlertDialogHelper.CommonDialogBuilder dialogBuilder = ThemeHelper.newDialogBuilder(context);
            dialogBuilder.setMessage(message);
            // The positive button only dismisses the dialog; the shared DismissClickListener
            // instance serves every dialog.
            dialogBuilder.setPositiveButton(R.string.jy, DismissClickListener.DISMISS_LISTENER);
            dialogBuilder.setCancelable(true);
            dialogBuilder.show();
        } else if (confirmAction == 2) {
            hideAll();
        } else if (null != shareHelper && shareHelper.isAvailable() && config.shareToDouyin.value && contentType == 0) {
            hideAll();
            String contentType_ = "";
            // Maps the content type to the label used in events. 2 and unknown values leave the
            // label empty.
            switch (contentType) {
                case 0:
                    contentType_ = "ugc_video";
                    break;
                case 1:
                    contentType_ = "ugc_article";
                    break;
                case 2:
                default:
                    break;
            }

            hideAll();
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        barHeight);
                if (position == 1 || position == 2) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                container.addView(successView, params);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
                container.addView(successView, params);
            }

            if (offset != 0) {
                if (position == 0) {
                    LayoutUtils.setMargins(successView, -100, offset, -100, -100);
                } else if (position == 1) {
                    LayoutUtils.setMargins(successView, -100, -100, -100, offset);
                } else if (position == 2) {
                    LayoutUtils.setMargins(successView, offset, -100, offset, bottomOffset);
                }
            }

            // The share payload is built now and captured by ShareClickListener together with this
            // groupId, so a later tap shares this publish's content.
            BaseShareContent baseContent = new BaseShareContent();
            baseContent.setVideoPaths(videoPaths);
            final String finalContentType = contentType_;
            shareButton.setOnClickListener(new ShareClickListener(this, baseContent, groupId, finalContentType));

            // Calls hideAll 3000 ms later, so the success bar disappears without any tap.
            successView.postDelayed(this::hideAll, 3000);
            new EventShow().obj_id("ugc_publish_toast").group_id(String.valueOf(groupId)).content_type(contentType_).report();

        } else {
            hideAll();
            // Inflated fresh on every call and passed as the custom toast view.
            View customView = View.inflate(context, R.layout.rj, null);
            ToastUtils.showToastView(context, 0, customView);
        }
    }

    /**
     * Reached from the share button. It hands the content to the share helper when one exists,
     * hides the bar, and reports the click with the group id and content label.
     */
    final void shareToDouyin(BaseShareContent baseShareContent, long groupId, String contentType) {
        if (null != shareHelper) {
            shareHelper.share(baseShareContent);
        }
        hideAll();

        new EventClick().obj_id("ugc_share_to_douyin").group_id(String.valueOf(groupId))
                .content_type(contentType)
                .report();
    }

    @Override
    public final void onUploadStart() {
        // Setting the type to 1 switches the progress text to a3e and rules out the share bar in
        // onPublishSuccess.
        this.contentType = 1;
    }
}
