/*
 * Shows one web-page tab of a concern screen and ties it to city location, refresh logging and the
 * parent's progress indicator. onCreate reads sole_name, gd_ext_json and origin_url and registers
 * with CityLocationHelper and EventBus, and onDestroy undoes both registrations. Every loadUrl
 * adds the current app city, and a SycLocationEvent or a later location-upload result reloads the
 * stored URL. Visible time is summed across resume/pause and primary-page changes, then logged
 * once in onDestroyView.
 */
package com.ss.android.auto.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.common.NestedPullToRefreshSSWebView;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.CityLocationHelper;
import com.ss.android.common.location.LocationUploader;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.garage.webview.TouchInterceptBridge;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.topic.fragment.SimpleBrowserFragment;
import com.ss.android.topic.fragment.TabPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcernDetailTabBrowserFragment extends SimpleBrowserFragment implements IAssociatedScrollDownLayout, LocationUploader.UploadCallback, TabPagerAdapter.PrimaryPageListener {

    protected Fragment mParentFragment;

    private String mTabSoleName;
    private String mGdExtJson;

    /**
     * Stays true until the first onPullToRefresh, which is logged as an automatic refresh.
     */
    private boolean isFirstRefresh = true;

    /**
     * Milliseconds of visible time summed so far. mResumeTime marks the start of the current
     * visible span, or is 0 when no span is open.
     */
    private long mActiveStayDuration;
    private long mResumeTime;
    int mSkipMove;

    /**
     * Base URL without the current-city parameter. loadUrl stores each URL it receives, so reloads
     * start from this value.
     */
    private String mUrl;
    /**
     * Stays false until the first handleUploadLocationResult, so that first callback never
     * triggers a reload.
     */
    private boolean mIsInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentFragment = getParentFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTabSoleName = bundle.getString("sole_name");
            mGdExtJson = bundle.getString("gd_ext_json");
            mUrl = bundle.getString("origin_url");
        }
        // The instance is obtained before the static listener is registered; onDestroy repeats the
        // same pairing when unregistering.
        CityLocationHelper.getInstance(getContext());
        CityLocationHelper.registerListener(this);
        EventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mWebview != null) {
            mWebview.setTag("page_car_series");
            // Touches on the web view are routed to a WebViewTouchListener bound to this fragment.
            mWebview.setOnTouchListener(new WebViewTouchListener(this));
        }
    }

    @Override
    protected void initTTAndroidObject() {
        // Creates the JS bridge only once, as a TouchInterceptBridge wired to this fragment's web
        // view and key.
        if (mJsObject == null) {
            AppJsBridge jsObject = new TouchInterceptBridge(getActivity());
            jsObject.setImageLoader(this);
            jsObject.setWebView(mWebview);
            jsObject.setFragment(this);
            jsObject.setPageTitle2(mKey);
            mJsObject = jsObject;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String packageName = getContext().getPackageName();
        int locatedPermission = getContext().getPackageManager().checkPermission(
                "android.permission.ACCESS_FINE_LOCATION", packageName);
        // A location request is made only when no app city is known and fine location permission
        // is already granted.
        if (TextUtils.isEmpty(CityManager.getInstance(getContext()).getAppCity()) && locatedPermission == PackageManager.PERMISSION_GRANTED) {
            CityLocationHelper.getInstance(getContext()).requestLocation();
        }
        mResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, a resume at 1000 ms and a pause at 4000 ms add 3000. Resetting mResumeTime
        // to 0 stops a later pause or onUnsetAsPrimaryPage from counting the same span again.
        if (mResumeTime > 0) {
            mActiveStayDuration += (System.currentTimeMillis() - mResumeTime);
            mResumeTime = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Logs the accumulated duration under concern_tab_stay_ plus the tab's sole name, together
        // with the parsed ext JSON, which may be null.
        EventLogger.logEvent(getContext(), "concern_page", "concern_tab_stay_" + mTabSoleName, mActiveStayDuration, 0, getGdExtJson());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        CityLocationHelper.getInstance(getContext());
        CityLocationHelper.unregisterListener(this);
    }

    @Override
    public void onPullToRefresh() {
        super.onPullToRefresh();
        ConcernDetailFragment fragment = getConcernDetailFragment();
        // Only the first refresh is logged as auto_refresh. Later refreshes are logged as
        // pull_refresh unless the parent ConcernDetailFragment flagged a click refresh; in that
        // case the flag is cleared here and nothing is logged.
        if (isFirstRefresh) {
            EventLogger.logEvent(getContext(), "concern_page", "auto_refresh_" + mTabSoleName, 0, 0, getGdExtJson());
            isFirstRefresh = false;
        } else {
            if (fragment != null && !fragment.mIsClickRefresh) {
                EventLogger.logEvent(getContext(), "concern_page", "pull_refresh_" + mTabSoleName, 0, 0, getGdExtJson());
            } else if (fragment != null) {
                fragment.mIsClickRefresh = false;
            }
        }
    }

    @Override
    public void onSetAsPrimaryPage() {
        // Opens a new visible span when this page becomes the pager's primary page;
        // onUnsetAsPrimaryPage closes it the same way onPause does.
        mResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onUnsetAsPrimaryPage() {
        if (mResumeTime > 0) {
            mActiveStayDuration += (System.currentTimeMillis() - mResumeTime);
            mResumeTime = 0;
        }
    }

    @Override
    public void onPageStarted() {
        super.onPageStarted();
        if (!(mParentFragment instanceof ConcernDetailFragment)) {
            return;
        }

        ConcernDetailFragment fragment = (ConcernDetailFragment) mParentFragment;
        // The progress indicator is shown only when the parent's current item is its news tab,
        // while onPageFinished hides it whenever the parent is a ConcernDetailFragment.
        if (fragment.getCurrentItem() == fragment.getNewsTabPosition()){
            ((ConcernDetailFragment) mParentFragment).setProgressVisible(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        if (mParentFragment instanceof ConcernDetailFragment) {
            ((ConcernDetailFragment) mParentFragment).setProgressVisible(View.INVISIBLE);
        }
        // The page's triggerPageScroll script runs after every finished load.
        trackWebView();
    }

    private ConcernDetailFragment getConcernDetailFragment() {
        if (mParentFragment instanceof ConcernDetailFragment) {
            return ((ConcernDetailFragment) mParentFragment);
        }

        return null;
    }

    /**
     * Parses the stored ext JSON string on each call. Returns null when no string was passed or
     * when it fails to parse.
     */
    private JSONObject getGdExtJson() {
        JSONObject gdExtJson = null;

        try {
            if (mGdExtJson != null) {
                gdExtJson = new JSONObject(mGdExtJson);
            }
        } catch (JSONException e) {
            if (Logger.debug()) {
                e.printStackTrace();
            }

        }

        return gdExtJson;
    }

    @Subscriber
    public void onEvent(SycLocationEvent sycLocationEvent) {
        if (sycLocationEvent != null) {
            loadUrl(mUrl);
        }
    }

    @Override
    public void loadUrl(String url) {
        // The URL is stored before the city parameter is added, so reloads from mUrl never repeat
        // that parameter.
        mUrl = url;
        UrlBuilder builder = new UrlBuilder(url);
        if (!TextUtils.isEmpty(CityManager.getInstance(mContext).getAppCity())) {
            builder.addParam("current_city_name", CityManager.getInstance(mContext).getAppCity());
        }
        super.loadUrl(builder.build());
    }

    @Override
    public void associateScrollDownLayout() {

    }

    @Override
    public void attachEasyScrollView(GestureCallback callback) {
        if (mPullWebView instanceof NestedPullToRefreshSSWebView) {
            ((NestedPullToRefreshSSWebView) mPullWebView).setCompeteListener(callback);
        }
    }

    /**
     * The first callback only sets mIsInit. Any later callback with a non-empty city reloads mUrl
     * with the current app city.
     */
    @Override
    public void handleUploadLocationResult(int role, String city, String stationCode) {
        if (mIsInit && !TextUtils.isEmpty(city)) {
            loadUrl(mUrl);
        }
        mIsInit = true;
    }

    /**
     * Exceptions from running the script are caught and printed, so callers such as
     * getCurScrollView in the sub-tab fragment are not interrupted.
     */
    public void trackWebView() {
        try {
            WebViewScripts.executeScript(mWebview, "javascript:triggerPageScroll()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
