/*
 * Web page fragment that builds its URL from an argument plus the current city and phone number.
 * It loads that URL on pull to refresh, or loads a new address passed to updateUrl. A
 * GeoLocationBridge replaces the default JS object; its ready flag is set true when the page
 * becomes visible and false when it is hidden or paused. On the "discount_bargain" sub tab, a
 * global layout listener watches the window height to detect the soft keyboard and sends its state
 * and height to the page through a script call. That listener is removed in onDestroyView.
 */
package com.ss.android.garage.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.garage.webview.GeoLocationBridge;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.topic.fragment.SimpleBrowserFragment;

import java.util.HashMap;
import java.util.Locale;

public class SecondHandCarFragment extends SimpleBrowserFragment {
    private String mGarageUrl;
    private String mSubId;
    private String mDemandId;
    /**
     * Non-null only on the "discount_bargain" sub tab; removed from the view tree in
     * onDestroyView.
     */
    SecondHandCarFragment.KeyboardLayoutListener onLayoutListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached to the fragment root view, whose visible window frame shrinks
        // when the keyboard opens.
        if (this.getArguments() != null && "discount_bargain".equals(this.getArguments().getString("sub_tab"))) {
            this.onLayoutListener = new SecondHandCarFragment.KeyboardLayoutListener(view, this.mWebview);
            view.getViewTreeObserver().addOnGlobalLayoutListener(this.onLayoutListener);
        }

    }

    @Override
    public void onDestroyView() {
        if (this.getView() != null && this.onLayoutListener != null) {
            // removeOnGlobalLayoutListener exists from API 16; older systems only have the
            // deprecated name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this.onLayoutListener);
            } else {
                this.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this.onLayoutListener);
            }
        }

        super.onDestroyView();
    }

    @Override
    public void onPullToRefresh() {
        // mGarageUrl is set from the "url" argument in onActivityCreated; city and phone number
        // are added again on every refresh, so the page receives current values.
        UrlBuilder builder = new UrlBuilder(this.mGarageUrl);
        // make sure the location instance exists before the static city lookup
        CityManager.getInstance(this.getActivity());
        builder.addParam("current_city_name", CityManager.getAppCity());
        builder.addParam("mobile_number", PhoneUtils.getPhoneNumber(this.getContext()));
        this.mBaseUrl = builder.toString();
        this.loadUrl(this.mBaseUrl);
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        // When visible, the bridge is marked ready and then a waiting prompt is replayed; when
        // hidden, it is marked not ready. Both happen before super.
        if (visibleToUser) {
            this.setCanShowPrompt(true);
            if (this.needShowPrompt()) {
                this.showPrompt();
            }
        } else {
            this.setCanShowPrompt(false);
        }

        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
    }

    @Override
    protected void initTTAndroidObject() {
        // Built once and then reused; the bridge gets the web view, this fragment as image
        // listener and host, and mKey as the page title.
        if (this.mJsObject == null) {
            AppJsBridge jsBridge = new GeoLocationBridge(this.getActivity());
            jsBridge.setImageLoader((LargeImageListener) this);
            jsBridge.setWebView(this.mWebview);
            jsBridge.setFragment((Fragment) this);
            jsBridge.setPageTitle2(this.mKey);
            this.mJsObject = jsBridge;
        }

    }

    private boolean needShowPrompt() {
        return this.mJsObject != null || this.mJsObject instanceof GeoLocationBridge ? ((GeoLocationBridge) this.mJsObject).getListener() : false;
    }

    private void showPrompt() {
        if (this.mJsObject != null || this.mJsObject instanceof GeoLocationBridge) {
            ((GeoLocationBridge) this.mJsObject).retryPending();
        }

    }

    /**
     * Only a GeoLocationBridge has a ready flag, so any other JS object is left alone.
     */
    private void setCanShowPrompt(boolean canShowPrompt) {
        if (this.mJsObject != null && this.mJsObject instanceof GeoLocationBridge) {
            ((GeoLocationBridge) this.mJsObject).setReady(canShowPrompt);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused page is marked not ready, so prompts wait for the next change to visible.
        this.setCanShowPrompt(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Read before super.onActivityCreated, so the URL, sub tab and demand id are already set
        // during the base setup.
        if (this.getArguments() != null) {
            this.mSubId = this.getArguments().getString("sub_tab");
            this.mDemandId = this.getArguments().getString("demand_id");
            this.mGarageUrl = this.getArguments().getString("url");
        }

        super.onActivityCreated(savedInstanceState);
        // Runs after super and does nothing unless mWebview has been set.
        this.initWebViewTouchListener();
    }

    private void initWebViewTouchListener() {
        if (this.mWebview != null) {
            this.mWebview.setOnTouchListener(new SecondHandTouchListener(this));
        }

    }

    /**
     * An empty or null url is ignored. Otherwise the same city and phone parameters as
     * onPullToRefresh are added, and the page loads through the two-argument loadUrl.
     */
    public void updateUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlBuilder builder = new UrlBuilder(url);
            CityManager.getInstance(this.getActivity());
            builder.addParam("current_city_name", CityManager.getAppCity());
            builder.addParam("mobile_number", PhoneUtils.getPhoneNumber(this.getContext()));
            this.mBaseUrl = builder.toString();
            this.loadUrl(this.mBaseUrl, true);
        }
    }

    @Override
    public String getSubTab() {
        return this.mSubId;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        // location_city comes from the CityManager instance's city, while the page URL uses the
        // static app city.
        map.put("location_city", CityManager.getInstance(this.getContext()).getCity());
        return map;
    }

    @Override
    public String getDemandId() {
        return this.mDemandId;
    }

    @Override
    public String getPageId() {
        return "page_brand_list";
    }

    /**
     * Treats the gap between the root view height and the visible window frame as the keyboard
     * height.
     */
    public static final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View rootView;
        private WebView webView;
        boolean keyboardShown;
        /**
         * The last gap seen with the keyboard hidden, such as system bars; it stays -1 until the
         * first hidden layout and is subtracted so that only the keyboard height is reported.
         */
        private int hiddenHeight = -1;

        public KeyboardLayoutListener(View rootView, WebView webView) {
            this.rootView = rootView;
            this.webView = webView;
        }

        @Override
        public final void onGlobalLayout() {
            try {
                Rect rect = new Rect();
                this.rootView.getWindowVisibleDisplayFrame(rect);
                boolean shown;
                int rootViewHeight = this.rootView.getRootView().getHeight();
                int visibleHeight = rect.bottom - rect.top;
                int heightDiff = rootViewHeight - visibleHeight;
                // A gap over 100 dp counts as an open keyboard. For example, a root height of 2000
                // px and a visible frame of 1100 px give 900 px, which is above 300 px at density
                // 3, so the keyboard is shown.
                if (heightDiff > LayoutUtils.dpToPx(100.0F)) {
                    Logger2.info("show" + heightDiff);
                    shown = true;
                } else {
                    this.hiddenHeight = heightDiff;
                    Logger2.info("hide " + heightDiff);
                    shown = false;
                }

                // Only state changes reach the page, so repeated layouts with the same state do
                // not call it again.
                if (this.webView != null && shown != this.keyboardShown) {
                    this.keyboardShown = shown;
                    // The height is converted to dp without the hidden gap. With a hidden gap of
                    // 100 px, a gap of 900 px and density 3, this gives (900 - 100) / 3 = 266 dp.
                    int densityValue = (int) ((float) (heightDiff - this.hiddenHeight) * 1.0F / LayoutUtils.getDensity());
                    // The page function is called only if it is defined, and the height is sent as
                    // 0 when the keyboard is hidden.
                    String js = String.format(Locale.getDefault(), "javascript:typeof onNativeKeyboardShow === 'function' && onNativeKeyboardShow({\"show\":%s,\"height\":%d})", new Object[]{Boolean.valueOf(shown), Integer.valueOf(shown ? densityValue : 0)});
                    Logger2.info("js: " + js);
                    this.webView.loadUrl(js);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
