/*
 * Full-screen web page host. onCreate reads the link, title, background color and two title flags
 * from intent extras, falling back to query parameters of the intent's data URI. It then wires the
 * title bar and error views and either loads the page or shows the offline error. loadPage creates
 * the jsBridge, installs PageClient and PromptBridge, and loads the link. PageClient and the
 * listeners share state through package-private fields such as retrying, startTime and the error
 * views. JavaScript can open further pages as new instances of this activity through openPage, and
 * back navigation walks web history first.
 */
package com.talralix.tfccsdk.TfccWeb;

import android.app.Activity;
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

import com.apkfuns.jsbridge.JsBridge;
import com.apkfuns.jsbridge.JsBridgeConfig;
import com.talralix.tfccsdk.TfccWeb.view.TfccWebView;
import com.talralix.tfccsdk.util.NetworkUtils;
import com.ss.android.autoprice.R;

import java.util.HashMap;

public class TfccH5Activity extends Activity implements H5Host {
    /**
     * Read from show_title, default true; PageClient checks it before falling back to the
     * document's title.
     */
    boolean showTitle = true;
    //title bar shown by default
    private boolean showTitleBar = true;
    private ViewGroup rootView;
    private String link;
    /**
     * 0xffffff means no custom background; getIntParam returns the same value, 16777215, when the
     * parameter is missing or unparsable.
     */
    private int bgColor = 0xffffff;
    /**
     * Set when a load starts and again after each page finishes.
     */
    long startTime;

    //title elements
    TextView titleText;
    private RelativeLayout titleBar;
    private ImageView backButton;
    /**
     * Title from the launching intent; when it is empty, PageClient fills titleText from the
     * loaded page.
     */
    String title;

    //web elements
    TfccWebView webView;
    private View background;

    //loading
    private ProgressBar progressBar;

    //error Page
    RelativeLayout errorPage;
    private TextView refreshButton;
    TextView errorText;

    JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw exists from API 21 and must run before any WebView is
        // created, so it comes before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= 21)
            WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.xu);

        this.rootView = (ViewGroup) this.findViewById(R.id.b6r);
        // Parameters are read before the views are wired so the title flags below see them; each
        // getter falls back to the data URI's query string, then to a default.
        if (this.getIntent() != null) {
            this.link = this.getStringParam("link");
            this.title = this.getStringParam("title");
            this.bgColor = this.getIntParam("bkgroundcolor");
            this.showTitle = this.getBoolParam("show_title");
            this.showTitleBar = this.getBoolParam("key_is_show_title_bar");
        }
        // Sets the bridge protocol name globally before loadPage creates the bridge.
        JsBridgeConfig.getSetting().setProtocol("stockJsbridgeAndroid");
        this.titleBar = (RelativeLayout) this.rootView.findViewById(R.id.b6s);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.b6t);
        this.titleText = (TextView) this.rootView.findViewById(R.id.b6u);
        this.webView = (TfccWebView) this.rootView.findViewById(R.id.b6w);

        this.background = this.rootView.findViewById(R.id.b6v);

        this.errorView = (LinearLayout) this.rootView.findViewById(R.id.b6x);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.b6y);
        this.errorPage = (RelativeLayout) this.rootView.findViewById(R.id.b6z);
        this.errorText = (TextView) this.rootView.findViewById(R.id.b71);
        this.refreshButton = (TextView) this.rootView.findViewById(R.id.b72);
        this.refreshButton.setOnClickListener(new RetryClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        // Stays hidden until PageClient.onPageFinished reveals it after a load without error.
        this.webView.setVisibility(View.INVISIBLE);
        if(this.showTitleBar) {
            this.setTitleBarVisible(true);
        } else {
            this.setTitleBarVisible(false);
        }
        new GestureDetector(this, new DoubleTapListener(this));

        // Shows the intent title right away; an empty one stays blank until PageClient fills it.
        this.titleText.setText(TextUtils.isEmpty(this.title) ? "" : this.title);
        if(NetworkUtils.isNetworkAvailable(this)){ //Normal load
            this.loadPage();
        }else{ //Loading Failure
            this.showErrorPage();
        }
    }

    /**
     * jsBridge is still null when loadPage never ran, for example when the activity opened offline
     * and no retry followed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.jsBridge != null)
            this.jsBridge.release();

        if(null != this.webView)
            this.webView.destroyWebView();
    }
    /**
     * Called from onCreate and RetryClickListener. A custom background color goes on the
     * background view; otherwise both error views are reset so that only errorView shows. Each
     * call creates a new bridge and a new PageClient.
     */
    final void loadPage() {
        this.startTime = System.currentTimeMillis();
        // Example: a bkgroundcolor of 0xff336699 is applied, while 0 and the 16777215 default both
        // take the else branch.
        if (this.bgColor != 0 && this.bgColor != 16777215) {
            this.background.setBackgroundColor(this.bgColor);
        } else {
            this.hideErrorPage();
            if (null != this.errorView) {
                this.errorView.setVisibility(View.VISIBLE);
            }
            if (null != this.errorPage)
                this.errorPage.setVisibility(View.GONE);
        }

        this.jsBridge = JsBridge.loadModule(TfccStaticModule.class);

        // Remote debugging of web contents is turned on only from API 19 and only in a debuggable
        // build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        this.webView.setWebViewClient(new PageClient(this));
        this.webView.setPromptResult(new PromptBridge(this));
        this.webView.setHeaderParams(new HashMap<>());
        this.webView.loadUrl(this.link);
    }

    private boolean keyDown = false;
    /**
     * The hardware back key walks web history and consumes the event while there is history. At
     * the first page it falls through to the Activity's default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Also reached from the title bar's back button; the null check covers calls before onCreate
     * has assigned webView.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        this.keyDown = false;
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Starts a new instance of this activity for the page and passes on this instance's title
     * flags. backgroundColor goes through Color.parseColor, for example "#FF0000" or "red", and an
     * empty value uses resource color ta. An unparsable string throws IllegalArgumentException,
     * which the catch swallows, so no page opens.
     */
    public final void openPage(String url, String pageTitle, String backgroundColor) {
        int color = this.getResources().getColor(R.color.ta);

        try {
            if (!TextUtils.isEmpty(backgroundColor)) {
                color = Color.parseColor(backgroundColor);
            }

            boolean showTitleValue = this.showTitle;
            boolean showTitleBarValue = this.showTitleBar;

            Intent intent;
            intent = new Intent(this, TfccH5Activity.class);

            intent.putExtra("link", url);
            intent.putExtra("show_title", showTitleValue);
            intent.putExtra("key_is_show_title_bar", showTitleBarValue);
            intent.putExtra("title", pageTitle);
            intent.putExtra("bkgroundcolor", color);
            this.startActivity(intent);

        } catch (Exception ignored) {
        }

    }

    private void setTitleBarVisible(boolean visible) {
        if (this.titleBar != null) {
            if (visible) {
                this.titleBar.setVisibility(View.VISIBLE);
            } else {
                this.titleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by the bridge's setTitle, and it forces the title bar visible even when the activity
     * was launched with it hidden. Returns 0 on success, or 1 when the title is null or the bar is
     * missing.
     */
    public final int setTitle(String newTitle) {
        if (this.titleBar != null && newTitle != null) {
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleText.setText(newTitle);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Lookup order is intent extra, then data URI query parameter, then empty. An extra that is
     * present but not a String, or a missing query key, also yields "" and never null.
     */
    private String getStringParam(String path) {
        String value = "";
        if(getIntent() == null) {
            value = "";
        } else if(getIntent().hasExtra(path)) {
            value = getIntent().getStringExtra(path);
        } else if(this.getIntent().getData() != null) {
            value = getIntent().getData().getQueryParameter(path);
        }

        return value == null ? "" : value;
    }

    /**
     * Same lookup order as getStringParam, with a default of 16777215, which loadPage treats as no
     * custom color. Query values must be decimal integers: ?bkgroundcolor=255 gives 255, while
     * #0000ff fails parseInt and gives the default.
     */
    private int getIntParam(String path) {
        if(getIntent() == null) {
            return 16777215;
        } else if(getIntent().hasExtra(path)) {
            return getIntent().getIntExtra(path, 16777215);
        } else if(getIntent().getData() != null) {
            String queryParameter = getIntent().getData().getQueryParameter(path);
            try {
                return Integer.parseInt(queryParameter);
            } catch (Exception ignored) {
                return 16777215;
            }
        } else {
            return 16777215;
        }
    }

    /**
     * Every missing path defaults to true. A query value is true only for "true" in any case, so
     * "1" or "yes" gives false, and an empty value gives true.
     */
    private boolean getBoolParam(String path) {
        if(getIntent() == null) {
            return true;
        } else if(this.getIntent().hasExtra(path)) {
            return this.getIntent().getBooleanExtra(path, true);
        } else {
            if(this.getIntent().getData() != null) {
                String queryParameter = this.getIntent().getData().getQueryParameter(path);
                try {
                    if(!TextUtils.isEmpty(queryParameter)) {
                        return Boolean.parseBoolean(queryParameter);
                    }

                } catch (Exception ignored) {
                    ;
                }
            }
            return true;
        }
    }
    /**
     * Set by RetryClickListener; cleared when a page finishes or an error page is shown.
     */
    boolean retrying = false;
    LinearLayout errorView;
    /**
     * Hides both error views; PageClient calls it after a load that ends without error, and
     * loadPage calls it when there is no custom background.
     */
    final void hideErrorPage(){
        if (null != this.errorView) {
            this.errorView.setVisibility(View.GONE);
        }
        if (null != this.errorPage) {
            this.errorPage.setVisibility(View.GONE);
        }
    }
    /**
     * Offline error state: clears retrying, hides errorView and shows errorPage with string a09.
     * PageClient uses a08 for failures while the network is up.
     */
    final void showErrorPage(){
        this.retrying = false;
        if (null != this.errorView) {
            this.errorView.setVisibility(View.GONE);
        }
        if (null != this.errorPage) {
            this.errorPage.setVisibility(View.VISIBLE);
            this.errorText.setText(this.getResources().getString(R.string.a09));
        }
    }
}
