/*
 * Shows a web page in a WebView screen, configured from intent extras or URI query parameters for
 * the link, title, background colour and title visibility. onCreate reads the parameters and
 * builds the views; loadContent then either shows the network-error panel or calls loadWebPage,
 * which attaches the JsBridge module, installs a WebViewClient and loads the link. The client
 * switches between the loading panel, the error panel and the WebView using the shared isLoading
 * and loadError flags, and the retry button reruns the same load. As an H5Host, the screen lets
 * the page open further instances of itself and change the title.
 */
package com.bytedance.caijing.tfccsdk.TfccWeb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.jsbridge.JsBridge;
import com.apkfuns.jsbridge.JsBridgeConfig;
import com.bytedance.caijing.tfccsdk.R;
import com.bytedance.caijing.tfccsdk.TfccWeb.view.TfccWebView;
import com.bytedance.caijing.tfccsdk.utils.TfccNetUtils;
import com.talralix.tfccsdk.TfccWeb.H5Host;
import com.talralix.tfccsdk.TfccWeb.JsPromptHandler;
import com.talralix.tfccsdk.TfccWeb.PromptResultWrapper;

public class TfccH5Activity extends Activity implements H5Host {
    private static final String PARAM_KEY_LINK = "link";
    private static final String PARAM_KEY_TITLE = "title";
    private static final String PARAM_KEY_BKGROUNDCOLOR = "bkgroundcolor";
    private static final String PARAM_KEY_SHOW_TITLE = "show_title";

    /**
     * Public so callers can build intents or links that hide the title bar; the readers below
     * accept it either as an extra or as a query parameter.
     */
    public static final String PARAM_KEY_IS_SHOW_TITLE_BAR = "key_is_show_title_bar";


    private String linkUrl;
    String title;
    /**
     * 0xffffff is both this default and the value start() passes, and loadWebPage treats it, like
     * 0, as no colour chosen.
     */
    private int backgroundColor = 0xffffff;
    boolean showTitle = true;
    private boolean showTitleBar = true;

    private RelativeLayout titleBar;
    private ImageView backView;
    TextView titleView;
    private ViewGroup rootView;
    TfccWebView webView;
    private View webViewLayout;

    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    JsBridge jsBridge;
    long loadStartTime;
    boolean isLoading = false;
    boolean loadError = false;
    private ProgressBar loadingView;
    private TextView reconnectBtn, errorTip;
    private boolean keyPressed = false;

    /**
     * The readers below check extras first, so values put here always win over query parameters of
     * the same name in the intent's data URI.
     */
    public static Intent createIntent(Context context, String link, boolean showTitle, boolean showTitleBar, String title, int bkgroundColor) {
        Intent intent = new Intent(context, TfccH5Activity.class);
        intent.putExtra(PARAM_KEY_LINK, link);
        intent.putExtra(PARAM_KEY_SHOW_TITLE, showTitle);
        intent.putExtra(PARAM_KEY_IS_SHOW_TITLE_BAR, showTitleBar);
        intent.putExtra(PARAM_KEY_TITLE, title);
        intent.putExtra(PARAM_KEY_BKGROUNDCOLOR, bkgroundColor);
        return intent;
    }

    public static void start(Context context,String link) {
        // A null context or empty link makes this a silent no-op, so callers get no error when
        // nothing opens.
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }

        Intent intent = createIntent(context,link,true,true,null,0xffffff);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to run before any WebView exists, and setContentView below inflates one, so the
        // call must stay ahead of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tfcc_h5_activity_layout);
        rootView = findViewById(R.id.tfcc_root_view);
        if (getIntent() != null) {
            // Parameters are read before initViews, because showTitleBar decides the title bar's
            // visibility there and title is used by loadContent.
            readIntentParams();
        }

        // The protocol name is set globally before loadWebPage loads the module and injects it
        // into the page, so the page's script must use the same name.
        JsBridgeConfig.getSetting().setProtocol("stockJsbridgeAndroid");

        initViews();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because loadWebPage may never have run, for example when the
        // network was unavailable at start.
        if (jsBridge != null) {
            jsBridge.release();
        }
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    private void readIntentParams() {
        linkUrl = getStringParam(PARAM_KEY_LINK);
        title = getStringParam(PARAM_KEY_TITLE);
        backgroundColor = getIntParam(PARAM_KEY_BKGROUNDCOLOR, 0xffffff);
        showTitle = getBooleanParam(PARAM_KEY_SHOW_TITLE, true);
        showTitleBar = getBooleanParam(PARAM_KEY_IS_SHOW_TITLE_BAR, true);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = rootView.findViewById(R.id.tfcc_titlebar_layout);
        backView = rootView.findViewById(R.id.tfcc_back_view);
        titleView = rootView.findViewById(R.id.tfcc_title_view);
        webView = rootView.findViewById(R.id.tfcc_webview);
        webViewLayout = rootView.findViewById(R.id.tfcc_webview_layout);
        loadingLayout = rootView.findViewById(R.id.tfcc_loading_layout);
        loadingView = rootView.findViewById(R.id.tfcc_loading_view);
        errorLayout = rootView.findViewById(R.id.tfcc_loading_error_layout);
        errorTip = rootView.findViewById(R.id.tfcc_error_tip);
        reconnectBtn = rootView.findViewById(R.id.reconnect_btn);
        reconnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-checks the network first, so a still-offline device just redraws the
                // network-error message instead of starting a load doomed to fail.
                isLoading = true;
                if (TfccNetUtils.isNetworkAvailable(TfccH5Activity.this)) {
                    loadWebPage();
                } else {
                    showNetworkError();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The WebView stays hidden until onPageFinished sees no error, so a half-loaded or failed
        // page is never shown behind the panels.
        webView.setVisibility(View.INVISIBLE);
        if (showTitleBar) {
            setTitleBarVisible(true);
        } else {
            setTitleBarVisible(false);
        }

        initGestureDetector();
    }


    private void initGestureDetector() {
        new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                webView.scrollToTop();
                return super.onDoubleTap(e);
            }
        });
    }

    /**
     * 设置页面内容
     */
    private void loadContent() {
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        if (TfccNetUtils.isNetworkAvailable(this)) {
            loadWebPage();
        } else {
            showNetworkError();
        }
    }


    /**
     * Every call resets loadError and creates a new JsBridge module and client, which lets the
     * retry button reuse this method for a fresh attempt.
     */
    final void loadWebPage() {
        loadStartTime = System.currentTimeMillis();
        loadError = false;
        // 未设置有效背景色时显示加载中
        if (backgroundColor == 0 || backgroundColor == 0xffffff) {
            // Hiding first and then showing leaves the loading panel visible and the error panel
            // hidden, whatever state the previous attempt left.
            hideLoading();
            showLoading();
        } else {
            // A chosen colour replaces the loading panel as the placeholder.
            // Color.parseColor("#ffffff") from openPage yields 0xFFFFFFFF, which is not 0xffffff,
            // so that colour is painted here rather than the spinner shown.
            webViewLayout.setBackgroundColor(backgroundColor);
        }
        jsBridge = JsBridge.loadModule(TfccStaticModule.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                isLoading = false;
                // onPageFinished also fires after a failed load, so checking loadError keeps the
                // error panel and hidden WebView in place.
                if (!loadError) {
                    hideLoading();
                }
                super.onPageFinished(webView, url);
                // The bridge script is injected again after every finished page, since navigation
                // replaces the page's scripts.
                jsBridge.injectJs(TfccH5Activity.this.webView);
                if (!loadError) {
                    TfccH5Activity.this.webView.setVisibility(View.VISIBLE);
                }
                TfccH5Activity.this.webView.markLoadError();
                // The page's own title is used only when no title was passed and showTitle is set,
                // with a fixed fallback text when the page has none.
                if (TextUtils.isEmpty(title) && showTitle) {
                    TfccH5Activity.this.titleView.setText(TextUtils.isEmpty(webView.getTitle()) ? "标题" : webView.getTitle());
                }

                loadStartTime = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images are ignored; only a main-frame failure, or a
                // null request, switches to the error UI.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                loadError = true;

                // The network state decides whether the user sees a generic load failure or a
                // no-network message.
                if (TfccNetUtils.isNetworkAvailable(TfccH5Activity.this)) {
                    showLoadFailed();
                } else {
                    showNetworkError();
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        // The prompt handler reads the jsBridge field at call time, so after a retry, prompts go
        // to the newest module.
        webView.setPromptResult(new JsPromptHandler() {

            @Override
            public void handlePrompt(String str, PromptResultWrapper promptResult) {
                jsBridge.callJsPrompt(str, promptResult);
            }
        });

        // Headers must be set before loadUrl so that the first request carries them.
        webView.setHeaderParams(TfccNetUtils.getHeaderParams(this));
        webView.loadUrl(linkUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyPressed = true;
        // 返回键优先回退网页历史
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 能回退则回退网页，否则关闭当前页面
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            keyPressed = false;
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void openPage(String url, String title, String bkgroundColor) {
        int defaultBkColor = getResources().getColor(R.color.tfcc_color_white);
        try {
            if (!TextUtils.isEmpty(bkgroundColor)) {
                defaultBkColor = Color.parseColor(bkgroundColor);
            }
            startActivity(TfccH5Activity.createIntent(TfccH5Activity.this, url, showTitle, showTitleBar, title,defaultBkColor));
        } catch (Exception e) {
        }
    }

    private void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            if (visible) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int setTitle(String text) {
        // Returns 1 when no title can be set and 0 on success. A successful call forces the title
        // bar visible even if the intent asked to hide it.
        if (titleBar == null || text == null) {
            return 1;
        }
        titleBar.setVisibility(View.VISIBLE);
        titleView.setText(text);
        return 0;
    }


    /**
     * The lookup order is extra, then data URI query, then "". An extra present with a null value
     * also ends as "", so callers never get null.
     */
    private String getStringParam(String key) {
        String value = "";
        if (getIntent() == null) {
            value = "";
        } else if (getIntent().hasExtra(key)) {
            value = getIntent().getStringExtra(key);
        } else if (getIntent().getData() != null) {
            value = getIntent().getData().getQueryParameter(key);
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * A query value such as "abc", or a missing one (null), makes parseInt throw, and the default
     * is returned instead.
     */
    private int getIntParam(String key, int defaultV) {
        if (getIntent() == null) {
            return defaultV;
        }
        if (getIntent().hasExtra(key)) {
            return getIntent().getIntExtra(key, defaultV);
        } else if (getIntent().getData() != null) {
            String v = getIntent().getData().getQueryParameter(key);
            try {
                return Integer.parseInt(v);
            } catch (Exception e) {
            }
        }
        return defaultV;
    }

    /**
     * parseBoolean is true only for "true" in any case, so a query value of "1" gives false rather
     * than the default; only an empty or absent value falls back to the default.
     */
    public boolean getBooleanParam(String key, boolean defaultV) {
        if (getIntent() == null) {
            return defaultV;
        }
        if (getIntent().hasExtra(key)) {
            return getIntent().getBooleanExtra(key, defaultV);
        } else if (getIntent().getData() != null) {
            String v = getIntent().getData().getQueryParameter(key);
            try {
                if (!TextUtils.isEmpty(v)) {
                    return Boolean.parseBoolean(v);
                }
            } catch (Exception e) {
            }
        }
        return defaultV;
    }

    final void hideLoading() {
        // Both panels are hidden, leaving only the WebView area; the null checks cover calls made
        // before initViews.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This and showNetworkError share one error panel and differ only in the message. Both clear
     * isLoading, and both rely on errorTip existing whenever errorLayout does.
     */
    final void showLoadFailed() {
        isLoading = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTip.setText(getResources().getString(R.string.tfcc_loading_failed));
        }
    }


    final void showNetworkError() {
        isLoading = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTip.setText(getResources().getString(R.string.tfcc_network_error));
        }
    }

}
