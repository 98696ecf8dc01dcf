/*
 * Profile page fragment that loads its web page whenever a refresh is requested and switches tabs
 * from a filter popup. The tab switch rewrites the native_tab parameter in mBaseUrl and reloads
 * the page, with duration and page-view reports around the change.
 */
package com.ss.android.article.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.globalcard.bean.TabFilterListItemBean;
import com.ss.android.globalcard.impression.ThreadFilterPopup;

public class ProfileBrowserFragment extends BaseBrowserFragment implements ThreadFilterPopup.OnFilterItemClickListener {
    private String mNativeTabName;
    private String mTabName;
    private boolean isFollow;
    private String user_id;
    private String user_verify_type;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The parent's setup already starts the first load, so the fields read below are not yet
        // set during that load.
        super.onActivityCreated(savedInstanceState);
        mTabName = getArguments().getString("tab_name");
        isFollow = getArguments().getBoolean("is_follow");
        user_id = getArguments().getString("user_id");
        user_verify_type = getArguments().getString("user_verify_type");
        mNativeTabName = getArguments().getString("native_tab");
    }

    @Override
    public void onPullToRefresh() {
        // Each refresh reloads mBaseUrl.
        loadUrl();
    }

    /**
     * Replaces the value of the first paramName= in the URL and keeps the rest after the next
     * ampersand. Example: "p?a=1&native_tab=x&b=2" with "y" gives "p?a=1&native_tab=y&b=2". With
     * no ampersand after the value, the URL ends at the new value. Any empty argument or a missing
     * parameter returns the URL unchanged.
     */
    private String replaceAccessToken(String baseUrl, String paramName, String accessToken) {
        if ((!TextUtils.isEmpty(baseUrl)) && (!TextUtils.isEmpty(paramName)) && (!TextUtils.isEmpty(accessToken))) {
            StringBuilder builder = new StringBuilder();
            int index = baseUrl.indexOf(paramName + "=");

            if (index == -1) {
                return baseUrl;
            } else {
                builder.append(baseUrl.substring(0, index));
                builder.append(paramName + "=");
                builder.append(accessToken);
                index = baseUrl.indexOf("&", index);
                if (index != -1) {
                    builder.append(baseUrl.substring(index));
                }
                return builder.toString();
            }
        } else {
            return baseUrl;

        }
    }

    @Override
    public void onFilterItemClick(TabFilterListItemBean curItemBean) {
        // Items without a type or name are ignored before any report or reload.
        if (preOnFilterItemClick(curItemBean)) {
            return;
        }
        // The duration is reported before the tab name changes, so it is counted for the old tab;
        // the page view after the change goes to the new one.
        if (mEventHelper != null) {
            mEventHelper.tryReportDuration(this, getActivity());
        }

        mNativeTabName = curItemBean.name;
        if (mEventHelper != null) {
            mEventHelper.tryReportPV(this, getActivity());
        }
        // The URL is rewritten before loadUrl, so the reload shows the chosen tab.
        mBaseUrl = replaceAccessToken(mBaseUrl, "native_tab", mNativeTabName);
        loadUrl();
    }


    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void trackWebView() {
        // Calls the page's triggerPageScroll script; failures are printed and not rethrown.
        try {
            WebViewScripts.executeScript(mWebview, "javascript:triggerPageScroll()");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

    }

    /**
     * Returns true to skip a click; subclasses can override it with extra rules.
     */
    protected boolean preOnFilterItemClick(TabFilterListItemBean curItemBean) {
        return curItemBean == null || TextUtils.isEmpty(curItemBean.type) || TextUtils.isEmpty(curItemBean.name);
    }
}
