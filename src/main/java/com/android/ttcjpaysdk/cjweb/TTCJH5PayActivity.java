/*
 * Hosts a payment web page in a web view with an optional title bar and separate content and error
 * layouts. Launch options come from intent extras or, failing those, from the launch URI's query
 * parameters; loadPage then installs a bridge module, the page-load client and the prompt
 * forwarder before requesting the link with device headers. Helper listeners reach back into the
 * package-private fields to swap layouts, and page scripts reach setTitle and onH5Open through
 * TTCJStaticModule.
 */
package com.android.ttcjpaysdk.cjweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.CJPayHostManager;
import com.android.ttcjpaysdk.cjutils.CJPayUtils;
import com.android.ttcjpaysdk.cjweb.view.TTCJWebView;
import com.apkfuns.jsbridge.JsBridge;
import com.apkfuns.jsbridge.JsBridgeConfig;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTCJH5PayActivity extends Activity implements H5OpenListener {
    private ViewGroup rootView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    TextView titleView;
    TTCJWebView webView;
    private View backgroundView;
    LinearLayout contentLayout;
    private ProgressBar progressBar;
    RelativeLayout errorLayout;
    TextView errorText;
    private TextView retryButton;
    private String linkUrl;
    /**
     * 16777215 and 0 both mean no custom background; loadPage only paints the background view for
     * other values.
     */
    private int backgroundColor = 16777215;
    String pageTitle;
    /**
     * Both flags default to true and stay true unless the intent or URI turns them off.
     */
    boolean showTitle = true;
    private boolean showTitleBar = true;
    /**
     * Set by the retry button and cleared when a page finishes or an error layout is shown.
     */
    boolean retryPending = false;
    private boolean exitPending = false;
    /**
     * Replaced on every loadPage call and released in onDestroy; the prompt forwarder always reads
     * the current value.
     */
    JsBridge jsBridge;
    long lastLoadTime;

    /**
     * Packs every launch option into extras under the keys onCreate reads back, so start and
     * onH5Open share one format.
     */
    private static Intent createIntent(Context context, String link, boolean showTitle, boolean needDefaultTitleBar, String title, int backgroundColor) {
        Intent intent = new Intent(context, TTCJH5PayActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("show_title", showTitle);
        intent.putExtra("key_is_show_title_bar", needDefaultTitleBar);
        intent.putExtra("title", title);
        intent.putExtra("bkgroundcolor", backgroundColor);
        return intent;
    }

    public static void start(Context context, String link) {
        if (context != null && !TextUtils.isEmpty(link)) {
            Intent intent = createIntent(context, link, true, true, null, 16777215);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any web view exists, so it precedes setContentView, which inflates the
        // layout's web view.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.y0);
        this.rootView = (ViewGroup)this.findViewById(R.id.b77);
        if (this.getIntent() != null) {
            this.linkUrl = this.getIntentString("link");
            this.pageTitle = this.getIntentString("title");
            this.backgroundColor = this.getIntentInt("bkgroundcolor");
            this.showTitle = this.getIntentBoolean("show_title");
            this.showTitleBar = this.getIntentBoolean("key_is_show_title_bar");
        }

        JsBridgeConfig.getSetting().setProtocol("stockJsbridgeAndroid");
        this.titleBar = (RelativeLayout)this.rootView.findViewById(R.id.b78);
        this.backButton = (ImageView)this.rootView.findViewById(R.id.b79);
        this.titleView = (TextView)this.rootView.findViewById(R.id.b7_);
        this.webView = (TTCJWebView)this.rootView.findViewById(R.id.b7b);
        this.backgroundView = this.rootView.findViewById(R.id.b7a);
        this.contentLayout = (LinearLayout)this.rootView.findViewById(R.id.b7c);
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.b7d);
        this.errorLayout = (RelativeLayout)this.rootView.findViewById(R.id.b7e);
        this.errorText = (TextView)this.rootView.findViewById(R.id.b7g);
        this.retryButton = (TextView)this.rootView.findViewById(R.id.b7h);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        // Kept invisible but laid out until onPageFinished shows it, so a page still loading is
        // not displayed.
        this.webView.setVisibility(4);
        if (this.showTitleBar) {
            this.setTitleBarVisible(true);
        } else {
            this.setTitleBarVisible(false);
        }

        new GestureDetector(this, new DoubleTapListener(this));
        this.titleView.setText(TextUtils.isEmpty(this.pageTitle) ? "" : this.pageTitle);
        // With no network at start the page is not requested until the retry button is used.
        if (CJPayUtils.isNetworkAvailable(this)) {
            this.loadPage();
        } else {
            this.showErrorState();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.jsBridge != null) {
            this.jsBridge.release();
        }

        if (this.webView != null) {
            this.webView.destroyWebView();
        }

    }

    /**
     * Starts or restarts a load; called from onCreate and from the retry button, each time
     * creating a fresh bridge and client.
     */
    final void loadPage() {
        this.lastLoadTime = System.currentTimeMillis();
        // With a custom color only the background view is painted; otherwise both layouts are
        // hidden and the content layout alone is shown again, clearing any earlier error layout.
        if (this.backgroundColor != 0 && this.backgroundColor != 16777215) {
            this.backgroundView.setBackgroundColor(this.backgroundColor);
        } else {
            this.hideLoadingState();
            if (this.contentLayout != null) {
                this.contentLayout.setVisibility(0);
            }

            if (this.errorLayout != null) {
                this.errorLayout.setVisibility(8);
            }
        }

        this.jsBridge = JsBridge.loadModule(TTCJStaticModule.class);
        // Remote web debugging is turned on only for debuggable app builds on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19 && (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The client and prompt forwarder are set before loadUrl so the first page's events and
        // prompts are handled.
        this.webView.setWebViewClient(new PageLoadClient(this));
        this.webView.setPromptResult(new JsPromptForwarder(this));
        Map headers = new HashMap<>();
        headers.put("TTCJ-Pay-Channel", "1.2");
        // Device info is sent as semicolon-separated key=value pairs, for example
        // app_name=Demo;app_version=1.0;sdk_version=28;os=android;os_version=9;device=M1.
        headers.put("TTCJ-Pay-DeviceInfo",
                "app_name=" + CJPayUtils.getAppName(this) + ";app_version="
                + CJPayUtils.getAppVersion(this) + ";sdk_version=" + Build.VERSION.SDK
                + ";os=android;os_version=" + Build.VERSION.RELEASE + ";device=" + Build.MODEL);
        this.webView.setHeaderParams(headers);
        this.webView.loadUrl(this.linkUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.exitPending = true;
        // Key 4 is the back key; history is walked and the key consumed when the page can go back
        // and history is not disabled, with a null host manager counting as allowed.
        if (keyCode == 4 && this.webView.canGoBack() && (CJPayHostManager.getInstance() == null || !CJPayHostManager.getInstance().isHistoryDisabled())) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Same history rule as onKeyDown, for the title bar button and the system back callback;
        // with no history left the activity finishes normally.
        if (this.webView != null && this.webView.canGoBack() && (CJPayHostManager.getInstance() == null || !CJPayHostManager.getInstance().isHistoryDisabled())) {
            this.webView.goBack();
        } else {
            this.exitPending = false;
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.setVisualChange(1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.setVisualChange(2);
        }

    }

    @Override
    public final void onH5Open(JBMap map) {
        String bkgColor = map.getString("backgroundColor");
        // Resource color used when the page sends no backgroundColor.
        int color = this.getResources().getColor(R.color.u1);
        try {
            // For example "#FF0000" parses to opaque red; an empty value uses the resource color,
            // and an unparsable one throws into the catch.
            int intbkgColor = !TextUtils.isEmpty(bkgColor) ? Color.parseColor(bkgColor) : color;
            Intent intent = createIntent(this, map.getString("url"), this.showTitle, this.showTitleBar, map.getString("title"), intbkgColor);
            this.startActivity(intent);
        } catch (Exception ignored) {
            // an unparsable color or a failed start leaves the current page open
        }

    }

    private void setTitleBarVisible(boolean visible) {
        if (this.titleBar != null) {
            if (visible) {
                this.titleBar.setVisibility(0);
            } else {
                this.titleBar.setVisibility(8);
            }
        }

    }

    /**
     * Called from the bridge's setTitle action; shows the title bar even if the intent hid it,
     * then always answers with code 0 and an empty message, or code 1 and the reason.
     */
    public final void setTitle(String title, JBCallback callback) {
        int errorType = 0;
        String errorMsg = "";
        if (this.titleBar != null) {
            if (title != null) {
                this.titleBar.setVisibility(0);
                this.titleView.setText(title);
            } else {
                errorType = 1;
                errorMsg = "title is null";
            }
        } else {
            errorType = 1;
            errorMsg = "mTitleBar is null";
        }

        JSONObject object = new JSONObject();

        try {
            object.put("code", errorType);
            object.put("message", errorMsg);
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }

        callback.apply(object);
    }

    /**
     * Extras win over the URI: a key present in extras is read there even if its value is null,
     * otherwise the launch URI's query parameter is used, so title=Pay gives "Pay". Any null
     * becomes an empty string.
     */
    private String getIntentString(String name) {
        String valueString = "";
        if (this.getIntent() == null) {
            valueString = "";
        } else if (this.getIntent().hasExtra(name)) {
            valueString = this.getIntent().getStringExtra(name);
        } else if (this.getIntent().getData() != null) {
            valueString = this.getIntent().getData().getQueryParameter(name);
        }

        return valueString == null ? "" : valueString;
    }

    /**
     * Reads the same sources but parses the query value as a decimal int; a missing or non-numeric
     * value such as "abc" makes parseInt throw and yields 16777215.
     */
    private int getIntentInt(String key) {
        if (this.getIntent() == null) {
            return 16777215;
        } else if (this.getIntent().hasExtra(key)) {
            return this.getIntent().getIntExtra(key, 16777215);
        } else if (this.getIntent().getData() != null) {
            String numStr = this.getIntent().getData().getQueryParameter(key);

            try {
                return Integer.parseInt(numStr);
            } catch (Exception ignored) {
                return 16777215;
            }
        } else {
            return 16777215;
        }
    }

    /**
     * Defaults to true; a query value counts as true only when it equals "true" ignoring case, so
     * "false" or "yes" turn the flag off, while an absent or empty value keeps it on.
     */
    private boolean getIntentBoolean(String key) {
        if (this.getIntent() == null) {
            return true;
        } else if (this.getIntent().hasExtra(key)) {
            return this.getIntent().getBooleanExtra(key, true);
        } else if (this.getIntent().getData() != null) {
            String isMark = this.getIntent().getData().getQueryParameter(key);

            try {
                if (!TextUtils.isEmpty(isMark)) {
                    return Boolean.parseBoolean(isMark);
                }
            } catch (Exception ignored) {
                ;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Hides both layouts; used when a page finishes so only the web view remains, and by loadPage
     * before it reshows the content layout.
     */
    final void hideLoadingState() {
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(8);
        }

        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(8);
        }

    }

    /**
     * Used with no network at start, on retry, or on a main-frame error; clears the pending retry
     * and swaps the content layout for the error layout and its message.
     */
    final void showErrorState() {
        this.retryPending = false;
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(8);
        }

        if (this.errorLayout != null) {
            this.errorLayout.setVisibility(0);
            this.errorText.setText(this.getResources().getString(R.string.a1r));
        }

    }
}
