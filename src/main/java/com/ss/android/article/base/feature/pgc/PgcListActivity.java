/*
 * Screen that hosts a web page in a browser fragment, below a title and a search button on the
 * right. init reads the list type, source category and extra JSON from the intent and logs an open
 * event, then checks the intent's data URL and closes the activity if it is not valid; otherwise
 * it gets a fragment through a service lookup and adds it. Back presses step through the web
 * history before finishing, and click event names are derived from the list type and category.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.AutoEventMonitor;
import com.bytedance.frameworks.registry.ServiceLocator;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;
import com.ss.android.newmedia.activity.browser.BrowserHost;
import com.ss.android.newmedia.app.BrowserFragment;
import com.ss.android.common.util.UrlUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示PGC List 列表
 */
public class PgcListActivity extends BaseNewMediaActivity {

    protected AppData app;
    /**
     * Held weakly; getBrowserWebView treats a cleared reference as having no web view.
     */
    private WeakReference<BrowserFragment> browserFragmentRef;

    private int listType;
    private String fromCategory;
    private JSONObject extJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestDisableOptimizeViewHierarchy();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        this.app = AppData.getInstance();
        // Runs before the URL check, so the open event is logged even when the activity then
        // finishes.
        initData();
        mTitleView.setText(getString(R.string.title_add_subscribe_page));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_subscibe_search, 0);
        mRightBtn.setOnClickListener(new SearchClickListener(this));
        String url = getIntent().getDataString();
        // An invalid data URL closes the screen before any fragment is created.
        if(!UrlUtils.isValidUrl(url)){
            this.finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("bundle_url", url);
        args.putBoolean("show_toolbar", false);
        args.putBoolean("bundle_user_webview_title", false);
        // When the service is absent no fragment is added, and back presses then go straight to
        // finishing.
        BrowserFragment f = (BrowserFragment) createBrowserFragment();
        if (f != null) {
            browserFragmentRef = new WeakReference<>(f);
            f.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.browser_fragment, f);
            transaction.commit();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1, which matches none of the types in getClickEventName and so yields
            // an empty event name.
            listType = intent.getIntExtra("list_type", -1);
            fromCategory = intent.getStringExtra("from_category");
            String extJsonStr = intent.getStringExtra("gd_ext_json");
            if (!StringUtils.isEmpty(extJsonStr)) {
                try {
                    // On bad JSON extJson stays null and the open event is still sent, without
                    // extras.
                    extJson = new JSONObject(extJsonStr);
                } catch (JSONException e) {
                    Logger.e("PgcListActivity", "exception in initData " + e.toString());
                }
            }
            //发送打开页面的事件
            sendEvent("add_entry", 0, 0,extJson);
        }
    }

    protected BrowserHost createBrowserFragment() {
        AutoEventMonitor i = ServiceLocator.getService(AutoEventMonitor.class);
        return i != null ? i.createBrowserFragment(1) : null;
    }

    @Override
    protected int getLayout() {
        return R.layout.pgc_list_activity;
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        WebView webView = getBrowserWebView();
        if ((webView != null) && (webView.canGoBack())) {
            webView.goBack();
        } else {
            Intent intent = null;
            // As task root, finishing would leave the task empty, so the app's launch intent is
            // fetched first and started after finish.
            if (isTaskRoot()) {
                intent = PackageUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * 打开搜索
     */
    public void openSearch() {
        onEvent("search");
        Intent intent = new Intent();
        // Started by class name, so the target is resolved only at run time.
        intent.setClassName(this, "com.ss.android.article.base.feature.pgc.PgcSearchActivity");
        startActivity(intent);
    }

    private WebView getBrowserWebView() {
        BrowserFragment b = this.browserFragmentRef != null ? this.browserFragmentRef.get() : null;
        // A fragment that is not active yields no web view, so onBackPressed finishes instead of
        // navigating back.
        return ((b != null) && (b.isActive())) ? b.mWebview : null;
    }


    protected int getNightBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    protected void sendEvent(String tag, long groupId, long itemId, JSONObject ext) {
        String eventName = getClickEventName();
        // An empty tag sends nothing; the event name itself may still be empty.
        if(StringUtils.isEmpty(tag)){
            return;
        }
        EventLogger.onEvent(this, tag, eventName, groupId, itemId, ext);
    }

    /**
     * Maps the list type to an event name: type 1 uses the category, with __all__ becoming
     * click_headline and a category such as car becoming click_car; types 3, 4 and 2 have fixed
     * names; any other type, or type 1 with no category, gives an empty string.
     */
    protected String getClickEventName() {
        String eventName = "";
        if (!StringUtils.isEmpty(eventName)) {
            return "";
        }
        if (listType == 1) {
            if ("__all__".equals(fromCategory)) {
                eventName = "click_headline";
            } else if (!StringUtils.isEmpty(fromCategory)) {
                eventName = "click_" + fromCategory;
            }
        } else if (listType == 3) {
            eventName = "click_search";
        } else if (listType == 4) {
            eventName = "click_pgc_list";
        } else if (listType == 2) {
            eventName = "click_favorite";
        }
        return eventName;
    }

    public void onEvent(String tag) {
        // Search clicks are logged under the fixed subscription event, not through the list-type
        // naming used by sendEvent.
        EventLogger.onEvent(this, "subscription", tag);
    }
}
