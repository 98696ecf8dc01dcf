/*
 * Screen that shows an extended link in a WebView. onCreate reads the link and log extra from the
 * intent, sets the title and a close button, configures the WebView through the shared helper with
 * its own chrome and web clients, and then loads the link URL. The WebView's pause and resume
 * follow the activity. onDestroy stops loading, switches to a blank page and destroys the WebView.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;
import com.bytedance.common.webview.WebViewHelper;

public class VideoExtendLinkActivity extends BaseNewMediaActivity {

    private WebView webView;
    private ArticleInfo.VideoExtendLink videoExtendLink;
    private String logExtra;
    LoadingFlashView loadingView;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable loadTask = new ShowLoadingRunnable(this);


    @Override
    protected int getLayout() {
        return R.layout.zr;
    }

    @Override
    protected void onCreate(Bundle v) {
        super.onCreate(v);

        Intent intent = getIntent();
        // The intent must carry a link under arg_video_extend_link, because link.wapTitle is read
        // later without a null check.
        logExtra = intent.getStringExtra("arg_log_extra");
        videoExtendLink = intent.getParcelableExtra("arg_video_extend_link");
        ArticleInfo.VideoExtendLink link = videoExtendLink;

        TextView title = (TextView) findViewById(R.id.bbf);
        ImageView close = (ImageView) findViewById(R.id.bbg);
        webView = (WebView) findViewById(R.id.bbh);
        loadingView = (LoadingFlashView) findViewById(R.id.bbi);


        title.setText(link.wapTitle);
        close.setOnClickListener(new FinishOnClickListener(this));


        WebViewHelper webViewHelper = WebViewHelper.getInstance(this);
        webViewHelper.apply(webView);
        webView.setWebChromeClient(new ExtendLinkChromeClient(this));
        webView.setWebViewClient(new ExtendLinkWebViewClient(this));
        // The page load starts only after the helper settings and both clients are set, so the
        // clients receive callbacks from the first load.
        WebViewScripts.executeScript(webView, link.url);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any Throwable from the WebView is swallowed, so the activity lifecycle continues even if
        // the WebView fails.
        try {
            webView.onPause();
        } catch (Throwable e) {
            //防崩溃
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (Throwable e) {
            //防崩溃
        }
    }

    @Override
    protected void onDestroy() {
        // The order is stop the current load, navigate to a blank page, then destroy.
        // super.onDestroy still runs if any of these steps throws.
        try {
            webView.stopLoading();
            WebViewScripts.executeScript(webView, "about:blank");
            ListViewConfig.destroyWebView(webView);
        } catch (Throwable e) {
            //防crash
        }
        super.onDestroy();
    }


}
