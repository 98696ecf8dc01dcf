/*
 * Browser fragment for a comparison detail page that reads its sub tab, page id and car ids from
 * arguments. After each page load it runs a scroll-trigger script in the web view. The car ids are
 * sent as the only common tracking parameter.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;

import com.ss.android.common.util.WebViewScripts;
import com.ss.android.topic.fragment.SimpleBrowserFragment;

import java.util.HashMap;

public class PkDetailBrowserFragment extends SimpleBrowserFragment {
    private String mSubTab;
    private String mPageId;
    private String mCarIds;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read before super.onActivityCreated, so the overridden getters already
        // return them during the base setup.
        if (getArguments() != null) {
            mSubTab = getArguments().getString("sub_tab");
            mCarIds = getArguments().getString("car_ids");
            mPageId = getArguments().getString("page_id");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        this.trackWebView();
    }

    public void trackWebView() {
        // Script failures are printed and swallowed so a finished page load never crashes the
        // fragment.
        try {
            WebViewScripts.executeScript(this.mWebview, "javascript:triggerPageScroll()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSubTab() {
        return mSubTab;
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> extra = new HashMap<String, String>();
        // When no "car_ids" argument was given, the key is stored with a null value.
        extra.put("pk_style_ids", mCarIds);
        return extra;
    }
}
