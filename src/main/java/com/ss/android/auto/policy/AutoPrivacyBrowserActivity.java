/*
 * Full-screen in-app page that the privacy dialog's links open to show a document. It takes the
 * page url and title from the bundle_url and title intent extras and loads the page in a
 * JavaScript-enabled WebView. A progress bar tracks loading and hides half a second after
 * completion. Any load that hits an SSL error is cancelled, and the close button finishes the
 * screen.
 */
package com.ss.android.auto.policy;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.WebViewScripts;

public class AutoPrivacyBrowserActivity extends BaseActivity {
  private TextView closeButton;
  private String url;
  private WebView webView;
  private TextView titleText;
  private ProgressBar progressBar;
  private View toolbar;
  private Handler handler;
  private Runnable hideProgressTask;

  @Override
  protected void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.pi);
    this.toolbar = findViewById(R.id.oh);
    ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
    config.setStatusBarColor(R.color.st).setFullScreen(true).setPaddingEnabled(false);
    new ImmersiveStatusBar(this, config).applyStatusBarColor();
    if (ImmersiveStatusBar.isImmersiveSupported()) {
      // With an immersive status bar, the toolbar is pushed down by the status bar height so it
      // does not sit under the bar.
      UiUtils.setMarginsIfChanged(toolbar, -3, UiUtils.getStatusBarHeight(this), -3, -3);
    }

    handler = new Handler();

    // Hides the progress bar only when it exists and is still visible.
    hideProgressTask = () -> {
      if (progressBar != null && UiUtils.isVisible(progressBar)) {
        UiUtils.setVisibilityIfChanged(progressBar, View.GONE);
      }
    };

    webView = findViewById(R.id.qb);
    titleText = findViewById(R.id.amf);
    progressBar = findViewById(R.id.m5);
    closeButton = findViewById(R.id.m4);
    closeButton.setOnClickListener(new BrowserCloseClickListener(this));

    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new ProgressWebChromeClient());
    webView.setWebViewClient(new SafeSslWebViewClient());

    Intent intent = getIntent();
    if (intent != null) {
      // Without an intent, url stays null and the title text is left unchanged.
      url = getIntent().getStringExtra("bundle_url");
      titleText.setText(getIntent().getStringExtra("title"));
    }
    WebViewScripts.executeScript(webView, url);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      // Destroying the WebView releases it once the activity ends.
      webView.destroy();
    }
  }

  final class ProgressWebChromeClient extends WebChromeClient {

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
      if (progressBar != null) {
        progressBar.setProgress(newProgress);
        handler.removeCallbacks(hideProgressTask);
        if (!UiUtils.isVisible(progressBar)) {
          UiUtils.setVisibilityIfChanged(progressBar, View.VISIBLE);
        }
      }
      // Removing first keeps at most one hide pending. For example, updates 40 then 100 show the
      // bar and hide it 500 ms after the 100; a later update cancels that hide.
      if (newProgress >= 100) {
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, 500L);
      }
    }
  }

  final class SafeSslWebViewClient extends WebViewClient {
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler errorHandler, SslError error) {
      // Every SSL error cancels the load instead of proceeding.
      errorHandler.cancel();
    }

  }
}
