/*
 * Search screen for media accounts that reuses the base search fragment's input box, history and
 * clear button, and shows results in a browser fragment placed in a frame container. A keyword
 * comes either from a launch parameter (handleParamKeyword) or from a search click. Both paths end
 * in showSearchWebViewOrLoadUrl, which creates the browser fragment the first time and then loads
 * the search URL. updateStatus hides the results container and the clear button whenever the input
 * is empty.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.search.BaseSearchFragment;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.app.BrowserFragment;

public class PgcSearchFragment extends BaseSearchFragment {

    private static String TAG = PgcSearchFragment.class.getSimpleName();

    private FrameLayout mSearchWebViewContainer;
    private BrowserFragment mWebviewFragment;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The container is looked up here, before onActivityCreated calls updateStatus, so
        // updateStatus can hide it.
        mSearchWebViewContainer = (FrameLayout) view.findViewById(R.id.search_webview_framelayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateStatus();
    }

    @Override
    protected void updateStatus() {
        super.updateStatus();
        // Empty input also clears mKeyword, so a later search has to supply a new keyword.
        // INVISIBLE keeps the clear button's space in the layout while it is hidden.
        if (StringUtils.isEmpty(mSearchInput.getText().toString())) {
            mKeyword = "";
            mSearchWebViewContainer.setVisibility(View.GONE);
            mBtnClear.setVisibility(View.INVISIBLE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleParamKeyword() {
        super.handleParamKeyword();

        if (!StringUtils.isEmpty(mParamKeyword)) {
            showSearchWebViewOrLoadUrl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handleSearchClick(String keyword, boolean isHistory) {
        super.handleSearchClick(keyword, isHistory);
        // An empty keyword from the caller falls back to the trimmed input text. For example "
        // suv  " becomes "suv", while input of only spaces trims to "" and the method returns
        // without searching.
        if (StringUtils.isEmpty(keyword)) {
            keyword = mSearchInput.getText().toString().trim();
        }

        if (keyword.length() > 0) {
            mKeyword = keyword;
        } else {
            return;
        }

        showSearchWebViewOrLoadUrl();
    }

    @Override
    protected int getSearchHistoryType() {
        return 2;
    }

    @Override
    protected void onEvent(String action) {
        if ("clear_input".equals(action)) {
            EventLogger.onEvent(mContext, "sub_search_tab", "cancel_search");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_pgc_search;
    }

    @Override
    protected void resetParam() {
        super.resetParam();
        // Drops any keyword parameter and sets the "from" parameter to "media", so the check in
        // handleParamKeyword finds no keyword unless one is set again afterwards.
        mParamKeyword = null;
        mParamFrom = "media";
    }

    @Override
    protected void showSearchWebViewOrLoadUrl() {
        super.showSearchWebViewOrLoadUrl();
        // Returns early if onCreateView has not yet found the container.
        if (mSearchWebViewContainer == null) {
            return;
        }

        mSearchWebViewContainer.setVisibility(View.VISIBLE);

        String url = getSearchUrl();
        // The browser fragment is created and attached once, with the URL and keyword in its
        // arguments; later searches reuse it and only load the new URL. commitAllowingStateLoss
        // lets the transaction run even after the activity's state has been saved.
        if (mWebviewFragment == null) {
            mWebviewFragment = getBrowserFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_url", url);
            bundle.putString("key_words", mKeyword);
            setUserVisibleHint(false);
            mWebviewFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.search_webview_framelayout, mWebviewFragment, "pgc_search_webview")
                    .commitAllowingStateLoss();
        }
        mWebviewFragment.loadUrl(url, true);
    }

    @Override
    public void onSearchHistoryEvent(String action) {
        String label = null;
        // Only two history actions are logged, with "delete_history" recorded under the label
        // "clear_one"; any other action logs nothing.
        if ("clear_history".equals(action)) {
            label = "clear_history";
        } else if ("delete_history".equals(action)) {
            label = "clear_one";
        }
        if (label != null) {
            EventLogger.onEvent(getActivity(), "sub_search_tab", label);
        }
    }
}
