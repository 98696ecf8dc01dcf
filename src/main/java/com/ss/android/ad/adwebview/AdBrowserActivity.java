/*
 * Shows an ad landing page inside an activity that hosts an AdBrowserFragment, with a toolbar, a
 * progress bar and an optional bottom "back to series" banner. launch packs an AdInfo into intent
 * extras, and init reads those same keys back. From them, init builds the share info, sets up the
 * banner and toolbar, and adds the fragment with a bundle of download parameters. As pages load,
 * the fragment reports progress through updateProgress, which shows the banner once loading
 * reaches 100. Back presses step through the WebView history unless close mode is on. The page can
 * restyle the title bar through the AdTitleBarController methods.
 */
package com.ss.android.ad.adwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.adwebview.download.AdDownloadFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.EventDisLike;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;
import com.ss.android.uikit.drawable.UiTransaction;
import com.ss.android.view.VisibilityDetectableView;

import java.lang.ref.WeakReference;

/**
 * 广告落地页
 */
public class AdBrowserActivity extends BaseNewMediaActivity implements WeakHandler.WeakHandlerCallback, AdTitleBarController {

    /**
     * Fragment tag that init uses to check whether the fragment manager already holds a browser
     * fragment, so it can replace it instead of adding a second one.
     */
    private static final String BROWSER_FRAGMENT_TAG = "browser_fragment_tag";

    /**
     * A null info starts nothing. Each extra key here must match the key read in init. An extra
     * that is never put reads back as null for strings and as 0 for the ad id and the intercept
     * flag.
     */
    public static void launch(Context context, AdInfo info) {
        if (info == null) {
            return;
        }

        Intent intent = new Intent(context, AdBrowserActivity.class);

        intent.putExtra("web_url", info.mUrl);
        intent.putExtra("web_title", info.mTitle);
        intent.putExtra("ad_id", info.mAdId);
        intent.putExtra("log_extra", info.mLogExtra);
        intent.putExtra("intercept_flag", info.mInterceptFlag);

        // Share extras are written only when the ad has share info. Otherwise init finds no share
        // title or URL, leaves shareInfo null, and keeps the share button hidden.
        if (info.mShareInfo != null) {
            intent.putExtra("share_img", info.mShareInfo.share_image);
            intent.putExtra("share_title", info.mShareInfo.title);
            intent.putExtra("share_url", info.mShareInfo.share_url);
            intent.putExtra("share_desc", info.mShareInfo.share_text);
        }

        // 若是下载类广告，需添加以下参数
        if (info.isWithDownloadApp()) {
            intent.putExtra("download_app_name", info.mAppAdAppName);
            intent.putExtra("download_package_name", info.mAppAdPackageName);
            intent.putExtra("download_load_url", info.mAppAdDownloadUrl);
            intent.putExtra("download_event_tag", info.mAppAdEventTag);
        }
        // These extras are always written, possibly as null. The banner needs a non-empty
        // landing-more title, so a null title keeps it hidden.
        intent.putExtra("landing_more_title", info.mLandingMoreTitle); //back2Series title
        intent.putExtra("landing_more_image_url", info.mLandingMoreImageUrl); //back2Series imageurl
        intent.putExtra("landing_more_open_url", info.mLandingMoreOpenUrl); //back2Series linkurl

        context.startActivity(intent);
    }


    private String webTitle;
    private String webUrl;

    private TextView leftActionView;
    ImageView leftActionImage;
    private ProgressBar progressBar;
    private boolean progressShown;

    private String topIconColor;
    String leftIconType;

    /**
     * Set to true by setBackIcon for the "close", "down_arrow" and "back_vr_arrow" types and by
     * disableHistory. While true, onBackPressed finishes the activity at once instead of walking
     * back through the WebView history. Nothing here sets it back to false.
     */
    private boolean isCloseMode = false;

    private int interceptFlag;
    /**
     * Defaults to 0 when the extra is missing. The banner is shown only for an id above 0.
     */
    long adId;
    String logExtra;

    private String shareTitle;
    private String shareImage;
    private String shareDesc;
    private String shareUrl;
    ShareInfoBean shareInfo;
    /**
     * Built by setShareInfo from values the page supplies, separately from shareInfo, which comes
     * from the launch extras.
     */
    ShareInfoBean pendingShareInfo;
    boolean shareReady;

    private String downloadAppName;
    private String downloadPackageName;
    private String downloadLoadUrl;
    private String downloadEventTag;

    private String landingMoreTitle;
    private String landingMoreImageUrl;
    String landingMoreOpenUrl;

    private VisibilityDetectableView adBannerView;
    private TextView landingMoreTitleView;
    private SimpleDraweeView landingMoreImageView;
    private ImageView closeAdButton;

    // runnable to hide progress bar.
    Runnable hideProgressTask;
    /**
     * Created as a WeakHandler with this activity as its callback. handleMsg ignores every
     * message, so the handler only posts and cancels hideProgressTask.
     */
    Handler handler;

    private boolean forceHideRightBtn;
    private View.OnClickListener commonClickListener = new ToolbarClickListener(this);

    protected SwipeOverlayFrameLayout swipeOverlayLayout;

    /**
     * Held weakly, so onBackPressed checks for a cleared reference before it reaches the WebView.
     */
    protected WeakReference<AdBrowserFragment> browserFragmentRef;

    @Override
    protected void init() {
        super.init();

        // Both are created before the fragment is attached, because updateProgress posts and
        // cancels hideProgressTask on this handler.
        handler = new WeakHandler(this);
        hideProgressTask = new AdBrowserRefreshTask(this);

        progressBar = (ProgressBar) findViewById(R.id.m5);

        swipeOverlayLayout = (SwipeOverlayFrameLayout) findViewById(R.id.b_);

        // The share button starts INVISIBLE, which keeps its layout space. It is made visible at
        // the end of init when shareInfo exists, or later by setShareInfo.
        UiUtils.setVisibilityIfChanged(mRightBtn, View.INVISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            webTitle = intent.getStringExtra("web_title");
            webUrl = intent.getStringExtra("web_url");
            interceptFlag = intent.getIntExtra("intercept_flag", 0);
            adId = intent.getLongExtra("ad_id", 0);
            logExtra = intent.getStringExtra("log_extra");

            shareTitle = intent.getStringExtra("share_title");
            shareImage = intent.getStringExtra("share_img");
            shareDesc = intent.getStringExtra("share_desc");
            shareUrl = intent.getStringExtra("share_url");

            downloadAppName = intent.getStringExtra("download_app_name");
            downloadPackageName = intent.getStringExtra("download_package_name");
            downloadLoadUrl = intent.getStringExtra("download_load_url");
            downloadEventTag = intent.getStringExtra("download_event_tag");

            landingMoreTitle = intent.getStringExtra("landing_more_title");
            landingMoreImageUrl = intent.getStringExtra("landing_more_image_url");
            landingMoreOpenUrl = intent.getStringExtra("landing_more_open_url");
        }
        // Share info is built only when both the title and the URL are non-empty. The description
        // and image may still be null.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl)) {
            shareInfo = new ShareInfoBean();
            shareInfo.title = shareTitle;
            shareInfo.share_text = shareDesc;
            shareInfo.share_image = shareImage;
            shareInfo.share_url = shareUrl;
        }

        //init bottom back-to-series
        adBannerView = (VisibilityDetectableView) findViewById(R.id.m6);
        landingMoreTitleView = (TextView) findViewById(R.id.m_);
        closeAdButton = (ImageView) findViewById(R.id.h6);
        landingMoreImageView = (SimpleDraweeView) findViewById(R.id.m9);
        adBannerView.setOnClickListener(new BackToSeriesClickListener(this));
        closeAdButton.setOnClickListener(new CloseClickListener(this));
        adBannerView.setOnVisibilityChangedListener(new AdBrowserVisibilityListener(this));
        // The banner needs a non-empty title, an ad id above 0 and an ad that is not disliked.
        // Both branches hide it here; the else branch only fills in its text and image ahead of
        // time. It becomes visible only in updateProgress, once progress reaches 100.
        if (TextUtils.isEmpty(landingMoreTitle) || adId <= 0 || !AdStats.isNotDisliked(adId)) {
            UiUtils.setVisibilityIfChanged(adBannerView, View.GONE);
        } else {
            landingMoreTitleView.setText(landingMoreTitle);
            if (!TextUtils.isEmpty(landingMoreImageUrl)) {
                FrescoUtils.loadImage(landingMoreImageView, landingMoreImageUrl);
            }

            UiUtils.setVisibilityIfChanged(adBannerView, View.GONE);
        }
        
        mTitleView.setText(webTitle);
        mRightBtn.setOnClickListener(commonClickListener);

        leftActionView = (TextView) findViewById(R.id.m4);
        leftActionView.setOnClickListener(commonClickListener);

        leftActionImage = ((ImageView) findViewById(R.id.qc));
        leftActionImage.setOnClickListener(commonClickListener);

        // Defaults are a black tint and the back arrow, and the back arrow does not turn on close
        // mode. setBackButtonColor runs first, so the tint is applied to whatever drawables the
        // views hold before setBackIcon runs.
        topIconColor = "black";
        leftIconType = "back_arrow";

        setBackButtonColor(topIconColor);
        setBackIcon(leftIconType);

        // Null-checked because findViewById returns null when the layout lacks this view.
        if (swipeOverlayLayout != null) {
            swipeOverlayLayout.setOnSwipeListener(new BackPressInterceptor(this));
        }

        // 广告下载
        AdDownloadFragment.DownloadParamsBuilder builder = new AdDownloadFragment.DownloadParamsBuilder(adId, logExtra, webUrl).setInterceptFlag(interceptFlag);
        // App info is attached only when all four download extras are non-empty. Otherwise the
        // bundle carries only the ad id, log extra, URL and intercept flag.
        if (!TextUtils.isEmpty(downloadAppName) &&
                !TextUtils.isEmpty(downloadEventTag) &&
                !TextUtils.isEmpty(downloadPackageName) &&
                !TextUtils.isEmpty(downloadLoadUrl)) {
            builder.setAppInfo(downloadAppName, downloadPackageName, downloadLoadUrl, downloadEventTag);
        }

        // Each init builds a fresh fragment, gives it the title bar listener, and keeps only a
        // weak reference to it.
        AdBrowserFragment browserFragment = new AdBrowserFragment();
        browserFragment.setListener(new TitleBarToggleListener(this));
        browserFragmentRef = new WeakReference<>(browserFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        browserFragment.setArguments(builder.toBundle());

        // If a fragment already sits under the tag, replace swaps it for the new one, so the
        // container never holds two browser fragments.
        if (getSupportFragmentManager().findFragmentByTag(BROWSER_FRAGMENT_TAG) == null) {
            transaction.add(R.id.m3, browserFragment, BROWSER_FRAGMENT_TAG);
        } else {
            transaction.replace(R.id.m3, browserFragment, BROWSER_FRAGMENT_TAG);
        }
        transaction.commit();

        setRightButtonVisible(shareInfo != null);
    }

    /**
     * Hides the banner and marks the ad as disliked in AdStats. After that, the isNotDisliked
     * checks in init and updateProgress keep the banner hidden for this ad id. It then reports a
     * dislike event with the ad id, log extra, request id parsed from the log extra, and target
     * URL.
     */
    final void reportCloseAd() {
        // hide close ad reported
        UiUtils.setVisibilityIfChanged(adBannerView, View.GONE);
        AdStats.markDisliked(adId);
        new EventDisLike()
                .page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_back_to_series")
                .addSingleParam("ad_id", String.valueOf(adId))
                .addSingleParam("log_extra", logExtra)
                .addSingleParam("is_ad", "1")
                .addSingleParam("ad_req_id", AdStats.parseReqId(logExtra))
                .addSingleParam("ad_target_url", landingMoreOpenUrl)
                .report();
    }

    /**
     * Reports a show event only when visible is true; a false value does nothing. The page id
     * comes from getPageId, while reportCloseAd takes it from GlobalStatManager.
     */
    final void reportBackToSeriesShow(boolean visible) {
        if (visible) {
            new EventShow()
                    .page_id(getPageId())
                    .obj_id("ad_back_to_series")
                    .addSingleParam("ad_id", String.valueOf(adId))
                    .addSingleParam("log_extra", logExtra)
                    .addSingleParam("is_ad", "1")
                    .addSingleParam("ad_req_id", AdStats.parseReqId(logExtra))
                    .addSingleParam("ad_target_url", landingMoreOpenUrl)
                    .report();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.ba;
    }

    /**
     * Messages are ignored; the handler is used only to post and remove the hide-progress task.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * In close mode the activity finishes at once. Otherwise, if the WebView has history it goes
     * back one page; for example, two pages deep it returns to the first page, and on the first
     * page it finishes. Each lookup is null-checked, because the weak reference or the fragment's
     * WebView may be gone, and then the activity simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (isCloseMode) {
            onBackBtnClick();
            return;
        }

        AdBrowserFragment adBrowserFragment = null;
        if (browserFragmentRef != null) {
            adBrowserFragment = browserFragmentRef.get();
        }
        WebView webView = null;
        if (adBrowserFragment != null) {
            webView = adBrowserFragment.getAdWebView();
        }
        if (leftActionImage != null) {
            if (!UiUtils.isVisible(leftActionImage)) {
                // Runs only while the back image is hidden. It is posted on that view with a 300
                // ms delay, so it runs after this back step completes.
                Runnable unRegisterListener = new BackArrowRunnable(this, webView);
                leftActionImage.postDelayed(unRegisterListener, 300);
            }
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackBtnClick();
        }
    }

    /**
     * Reached from close mode, from onBackPressed when there is no web history left, and from any
     * other caller of the title bar controller.
     */
    @Override
    public void onBackBtnClick() {

        finish();
    }


    /**
     * Marks progress as shown, then returns early if there is no progress bar, before touching the
     * handler. Every call cancels any pending hide and makes the bar visible. For example, 30
     * shows the bar at 30. A value of 100 or more also schedules the hide 500 ms later and decides
     * the banner.
     */
    public final void updateProgress(int progress) {
        progressShown = true;
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        handler.removeCallbacks(hideProgressTask);
        UiUtils.setVisibilityIfChanged(progressBar, View.VISIBLE);
        if (progress >= 100) {
            // hide the progress bar shortly after loading completes
            handler.removeCallbacks(hideProgressTask);
            handler.postDelayed(hideProgressTask, 500);
            // Uses the same three conditions as init. The banner is forced hidden if the ad was
            // disliked after init, and otherwise shown for the first time here.
            if (TextUtils.isEmpty(landingMoreTitle) || adId <= 0 || !AdStats.isNotDisliked(adId)) {
                UiUtils.setVisibilityIfChanged(adBannerView, View.GONE);
            } else {
                if (!UiUtils.isVisible(adBannerView)) {
                    UiUtils.setVisibilityIfChanged(adBannerView, View.VISIBLE);
                }
            }

        }
    }

    /**
     * Clears the flag and hides the bar immediately. It does not cancel a hide task that is
     * already posted.
     */
    public final void hideProgress() {
        progressShown = false;
        UiUtils.setVisibilityIfChanged(progressBar, View.GONE);
    }

    /**
     * Fills pendingShareInfo only and leaves shareInfo untouched. It falls back to the launch URL
     * when the given URL is empty or "about:blank". It strips known tracking and device query
     * parameters, uses the cleaned URL as the text when the description is empty, and finally asks
     * to show the share button.
     */
    public final void setShareInfo(String title, String desc, String shareImg, String shareUrl) {
        pendingShareInfo = new ShareInfoBean();
        pendingShareInfo.title = title;
        pendingShareInfo.share_url = shareUrl;
        pendingShareInfo.share_image = shareImg;
        pendingShareInfo.share_text = desc;

        if (TextUtils.isEmpty(pendingShareInfo.share_url) || pendingShareInfo.share_url.equals("about:blank")) {
            pendingShareInfo.share_url = webUrl;
        }

        if (!TextUtils.isEmpty(pendingShareInfo.share_url)) {
            // Each pattern removes "name=value" plus one following "&", but only right after "?"
            // or "&". That means "xiid=" is left alone. For example, "p?iid=1&a=2" becomes
            // "p?a=2". "p?a=2&iid=1" first becomes "p?a=2&", and the final "&+$" step trims it to
            // "p?a=2".
            pendingShareInfo.share_url = pendingShareInfo.share_url
                    .replaceAll("(?<=[\\?&])iid=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])device_id=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])ac=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])channel=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])aid=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])app_name=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])version_code=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])version_name=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])device_platform=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])ab_version=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])ab_client=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])ab_group=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])ab_feature=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])abflag=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])ssmix=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])device_type=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])device_brand=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])language=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])os_api=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])os_version=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])uuid=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])openudid=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])aliyun_uuid=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])manifest_version_code=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])resolution=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])dpi=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])update_version_code=[^&]*&?", "")
                    .replaceAll("(?<=[\\?&])_rticket=[^&]*&?", "")
                    .replaceAll("&+$", "");
        }

        // Runs after URL cleaning, so a missing description falls back to the cleaned URL, not the
        // raw one.
        if (TextUtils.isEmpty(pendingShareInfo.share_text) || pendingShareInfo.share_text.equals("about:blank")) {
            pendingShareInfo.share_text = pendingShareInfo.share_url;
        }

        setRightButtonVisible(true);
    }

    /**
     * 设置分享按钮的可见性
     *
     * @param visible 是否可见
     */
    private void setRightButtonVisible(boolean visible) {
        // A forced hide overrides every request to show the button.
        if (forceHideRightBtn) {
            return;
        }

        // Only ever shows the button. Passing false leaves its current visibility, which stays
        // INVISIBLE from init until some call passes true.
        if (mRightBtn != null && visible) {
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty color returns without changes. Only "white" and "black" change the tint; any other
     * non-empty value leaves the tints as they are but is still stored in topIconColor. Both the
     * text view's left drawable and the image view's drawable are tinted and then set back on
     * their views.
     */
    @Override
    public final void setBackButtonColor(String color) {
        if (StringUtils.isEmpty(color)) {
            return;
        }

        // Index 0 of getCompoundDrawables is the left drawable, the only slot this class fills.
        Drawable leftDrawable = leftActionView.getCompoundDrawables()[0];
        if (leftDrawable != null) {
            if ("white".equals(color)) {
                leftDrawable.setColorFilter(getResources().getColor(R.color.nu), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(color)) {
                leftDrawable.setColorFilter(getResources().getColor(R.color.od), PorterDuff.Mode.SRC_IN);
            }
            leftActionView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }

        Drawable drawable = leftActionImage.getDrawable();
        if (drawable != null) {
            if ("white".equals(color)) {
                drawable.setColorFilter(getResources().getColor(R.color.nu), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(color)) {
                drawable.setColorFilter(getResources().getColor(R.color.od), PorterDuff.Mode.SRC_IN);
            }
            leftActionImage.setImageDrawable(drawable);
        }

        topIconColor = color;
    }

    /**
     * An empty or unknown type does nothing. "back_arrow" changes only the drawable. The other
     * three types also turn on close mode and hide leftActionImage, which makes onBackPressed
     * schedule BackArrowRunnable.
     */
    @Override
    public final void setBackIcon(String type) {
        if (StringUtils.isEmpty(type)) {
            return;
        }
        if ("back_arrow".equals(type)) {
            new UiTransaction().with(leftActionView).drawableRes(R.drawable.iu).apply();
        } else if ("close".equals(type)) {
            new UiTransaction().with(leftActionView).drawableRes(R.drawable.iy).tintColorRes(R.color.b_).apply();
            isCloseMode = true;
            UiUtils.setVisibilityIfChanged(leftActionImage, View.GONE);
        } else if ("down_arrow".equals(type)) {
            leftActionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ha, 0, 0, 0);
            isCloseMode = true;
            UiUtils.setVisibilityIfChanged(leftActionImage, View.GONE);
        } else if ("back_vr_arrow".equals(type)) {
            leftActionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a87, 0, 0, 0);
            isCloseMode = true;
            UiUtils.setVisibilityIfChanged(leftActionImage, View.GONE);
        }
    }


    /**
     * Each known position sets two parent-alignment rules and clears the opposite two with 0, so
     * rules from an earlier call cannot pull the view both ways. An unknown value leaves the rules
     * as they are but still sets the params back on the view. The cast assumes the view sits in a
     * RelativeLayout.
     */
    @Override
    public final void setBackButtonPosition(String position) {
        if (StringUtils.isEmpty(position)) {
            return;
        }

        RelativeLayout.LayoutParams leftActionParams = (RelativeLayout.LayoutParams) leftActionView.getLayoutParams();
        if ("top_left".equals(position)) {
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(position)) {
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(position)) {
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if ("bottom_right".equals(position)) {
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

        }
        leftActionView.setLayoutParams(leftActionParams);
    }

    @Override
    public final void setStatusBarDark(boolean darkStatusbarFont) {
        ImmersiveStatusBar.applyDarkStatusIcons(getWindow(), darkStatusbarFont);
    }

    /**
     * Turns on close mode so that back finishes the activity instead of navigating web history.
     * Nothing shown turns it off again.
     */
    @Override
    public final void disableHistory() {
        isCloseMode = true;
    }

    /**
     * An empty title is ignored, so the previous title, first set from the launch extra in init,
     * stays in place.
     */
    @Override
    public final void setTitle(String title) {
        if (mTitleView != null && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }
}
