/*
 * Runs a web-based authorization flow for a third-party platform and returns the resulting
 * callback URL to the caller. init accepts only an http(s) URL, titles the screen from the URL's
 * platform query parameter, may show a recommend checkbox, and loads the page into a WebView it
 * configures. AuthWebViewClient sends navigations to handleUrl, which finishes with RESULT_OK once
 * a snssdk-prefixed URL appears. ProgressChromeClient and scheduleProgressHide share the handler
 * and loadingTimeoutTask, posting the task 500 ms after loading reaches 100 or an error occurs.
 * The WebView is paused and destroyed along with the activity.
 */
package com.ss.android.account.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.newmedia.webview.BaseWebViewClient;

public class AuthActivity extends BaseActivity {
    Handler handler;
    /**
     * Posted on handler by scheduleProgressHide and cancelled by every progress update, so it runs
     * only once progress has stopped changing for 500 ms.
     */
    Runnable loadingTimeoutTask;

    WebView webView;
    ProgressBar progressBar;

    /**
     * Stays null unless the URL's platform parameter equals the mName of one of SpipeData's
     * default platforms; every later use checks for null first.
     */
    PlatformItem platform = null;
    SpipeData spipeData;

    View recommendView;
    private TextView recommendText;
    CheckBox recommendCheckBox;
    /**
     * Read from the show_auth_recommend boolean resource; it gates both showing the recommend view
     * and recording the checkbox choice in handleUrl.
     */
    boolean showRecommend = false;

    @Override
    protected void init() {
        super.init();
        handler = new Handler();
        loadingTimeoutTask = new HideViewRunnable(this);
        Intent intent = getIntent();

        String data = intent.getDataString();

        // Any URL starting with "http", including "https", passes; a missing data string or
        // another scheme closes the activity before any view is touched.
        if (data == null || (!data.startsWith("http"))) {
            finish();
            return;
        }

        boolean showWebView = intent.getBooleanExtra("extra_show_webview", false);

        TextView headerView = getTitleBar().getTitleView();
        String platformName = null;
        // The default header is set first so it remains when parsing throws or the platform is
        // unknown; exceptions are swallowed and platformName may stay null.
        try {
            headerView.setText(R.string.auth_header_default);
            Uri uri = Uri.parse(data);
            platformName = uri.getQueryParameter("platform");
            if (platformName != null) {
                PlatformItem item = PlatformItem.getByName(platformName);
                if (item != null) {
                    headerView.setText(item.mVerbose);
                }
            }
        } catch (Exception e) {
        }

        spipeData = SpipeData.getInstance();
        if (platformName != null) {
            // A separate match by mName against the default platforms, so the header can come from
            // PlatformItem.getByName even when platform stays null.
            for (PlatformItem item : spipeData.getDefaultPlatforms()) {
                if (item.mName.equals(platformName)) {
                    platform = item;
                    break;
                }
            }
        }
        recommendText = (TextView)findViewById(R.id.recommend_text);
        showRecommend = getResources().getBoolean(R.bool.show_auth_recommend);
        this.recommendView = findViewById(R.id.recommend_layout);
        recommendCheckBox = (CheckBox)findViewById(R.id.recommend_checkbox);

        // The recommend layout appears only once per platform: weibo platforms get their own text,
        // and the box starts unchecked for qzone_sns and checked otherwise.
        if (showRecommend && platform != null && !platform.mRecommendShowed) {
            recommendView.setVisibility(View.VISIBLE);

            if ("sina_weibo".equals(platform.mName)
                    || "qq_weibo".equals(platform.mName)) {
                recommendText.setText(R.string.check_recommend_auth_weibo);
            } else {
                recommendText.setText(R.string.check_recommend_auth);
            }
            if ("qzone_sns".equals(platform.mName)) {
                recommendCheckBox.setChecked(false);
            } else {
                recommendCheckBox.setChecked(true);
            }
        }

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        CookieManager.getInstance().setAcceptCookie(true);

        // Unless extra_show_webview is true, the activity finishes right after setup and the URL
        // is never loaded.
        if (!showWebView) {
            finish();
        } else {
            webView = (WebView)findViewById(R.id.webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setSupportMultipleWindows(false);
            settings.setBuiltInZoomControls(true);
            // Both clients are installed before the load starts so its first navigation and
            // progress callbacks are already handled.
            webView.setWebViewClient(new AuthWebViewClient());
            webView.setWebChromeClient(new ProgressChromeClient());
            AccountDelegate.getInstance().loadWebPage(data, webView);
            Logger.d("Spipe_Auth", "url: " + data);
        }
    }

    final boolean handleUrl(String url) {
        Logger.d("AuthActivity", "loading url: " + url);

        if (url.startsWith("snssdk")) {
            if (showRecommend) {
                try {
                    Uri data = Uri.parse(url);
                    String sessionKey = data.getQueryParameter("session_key");
                    // The checkbox choice counts only when a non-empty session_key comes back for
                    // a platform whose recommend is not yet shown; parse errors are ignored so the
                    // result is still returned.
                    if (!StringUtils.isEmpty(sessionKey) && platform != null && !platform.mRecommendShowed) {
                        if (recommendCheckBox.isChecked()) {
                            spipeData.markPlatformRecommendShowed(this, platform);
                            com.ss.android.common.event.EventLogger.onEvent(AuthActivity.this, "xiangping", "auth_recommend_on");
                        } else {
                            com.ss.android.common.event.EventLogger.onEvent(AuthActivity.this, "xiangping", "auth_recommend_off");
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            Intent intent = new Intent();
            intent.putExtra("callback", url);
            if (platform != null) {
                intent.putExtra("platform", platform.mName);
            }
            setResult(RESULT_OK, intent);

            finish();

            return true;
        }

        return false;
    }

    /**
     * Removing before posting keeps at most one pending task, and each call restarts the 500 ms
     * delay.
     */
    public final void scheduleProgressHide() {
        handler.removeCallbacks(loadingTimeoutTask);
        handler.postDelayed(loadingTimeoutTask, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ListViewConfig.pauseWebView(this, webView);
    }

    @Override
    protected void onDestroy() {
        ListViewConfig.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.auth_activity;
    }

    final class AuthWebViewClient extends BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            scheduleProgressHide();
        }

        @TargetApi(8)
        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.w("AuthActivity", "ssl error: " + error);
            // Cancelling the handler stops any page with a certificate error from loading.
            handler.cancel();
        }
    }

    final class ProgressChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);
            // Cancelling here means the task can only run after a later scheduleProgressHide with
            // no update in between.
            handler.removeCallbacks(loadingTimeoutTask);

            // Fades in only when hidden, so a run of updates does not restart the animation.
            if (progressBar.getVisibility() != View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(AuthActivity.this, android.R.anim.fade_in);
                progressBar.startAnimation(anim);
                progressBar.setVisibility(View.VISIBLE);
            }
            // A progress of 100 or more starts the 500 ms countdown.
            if (progress >= 100) {
                scheduleProgressHide();
            }
        }
    }
}
