/*
 * A browser fragment shown as a category page among primary pages. It reads the category name and
 * a JS flag from its arguments and registers with the hosting activity when that activity
 * implements MainPageCallback. Two flags drive its behaviour: a loading flag whose transitions are
 * reported to the host through onLoadingStatusChanged, and a page-active flag toggled by primary
 * page changes so visibility events are sent only on a real change. Refresh clicks call refresh
 * while the view is valid and log an event chosen by the click source.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ss.android.article.base.feature.app.browser.ArticleBrowserFragment;
import com.ss.android.article.base.feature.main.MainPageCallback;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.basicapi.ui.exposure.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class CategoryBrowserFragment extends ArticleBrowserFragment implements PrimaryPageFragment {

    private String mCategoryName;
    private boolean mSupportJs = false; //是否与js通信
    /**
     * Cleared each time onSetAsPrimaryPage in mode 1 makes the fragment user-visible again.
     */
    private Map<String, String> mEnterEventContext = new HashMap();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The JS object, when present, is pointed at this fragment before the arguments are read.
        if (mJsObject != null) {
            mJsObject.setFragment((Fragment) this);
        }
        FragmentActivity activity = getActivity();

        if (activity instanceof MainPageCallback) {
            ((MainPageCallback) activity).addIRecentFragment(this);
        }

        Bundle args = getArguments();
        // Without arguments the category stays null and the JS flag keeps its false default.
        if (args == null)
            return;
        mSupportJs = args.getBoolean("support_js");
        mCategoryName = args.getString("category");
        if (StringUtils2.isEmpty(mCategoryName)) {
            return;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isPrimaryPage()) {
            // Only sets the flag; unlike onSetAsPrimaryPage no visibility event is sent from here.
            mPageActive = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (StringUtils2.isEmpty(mCategoryName)) {
            return;
        }
    }

    @Override
    public void hideDelayed() {
        // After the base class hides, the host is told the loading status again.
        super.hideDelayed();
        updateLoadingStatus();
    }


    @Override
    public void updateProgress(int progress) {
        // The first progress update while idle flips the loading flag and notifies the host once;
        // later updates go straight to the base class.
        if (!mIsLoading) {
            mIsLoading = true;
            updateLoadingStatus();
        }
        super.updateProgress(progress);
    }

    @Override
    public void hideProgressBar() {
        // Mirror of updateProgress: the host is notified only on the loading-to-idle transition.
        if (mIsLoading) {
            mIsLoading = false;
            updateLoadingStatus();
        }
        super.hideProgressBar();
    }


    /**
     * Outside a MainPageCallback host the fragment always counts as primary.
     */
    public boolean isPrimaryPage() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainPageCallback) {
            return ((MainPageCallback) activity).isPrimaryPage(this);
        }
        return true;
    }


    @Override
    public void handleRefreshClick(int event) {
        if (isViewValid()) {
            refresh();
        }
        if (event == 1)
            onCategoryEvent("refresh_click");
        else if (event == 0)
            onCategoryEvent("tab_refresh");
        isRefreshClickTriggered = true;
    }
    private boolean isRefreshClickTriggered;



    @Override
    public boolean isPullingToRefresh() {
        // Pull-to-refresh reports the same loading flag as isLoading, so any page load counts as
        // pulling.
        return mIsLoading;
    }


    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void onSetAsPrimaryPage(int arg0) {
        // Mode 1 also restores the user-visible hint and clears the enter-event context; any mode
        // can mark the page active below.
        if (arg0 == 1) {
            if (!this.getUserVisibleHint()) {
                mEnterEventContext.clear();
                setUserVisibleHint(true);
            }
        }
        if (isViewValid()) {
            // The visible event goes out only on the inactive-to-active change while the fragment
            // is active, so repeated calls send it once.
            if (!mPageActive
                    && isActive()) {
                mPageActive = true;
                sendPageVisibilityEvent(true);
            }
        }
    }


    @Override
    public void onUnsetAsPrimaryPage(int arg0) {
        // Mode 1 drops the user-visible hint; the hidden event goes out once, only when the page
        // was active.
        if (arg0 == 1) {
            if (this.getUserVisibleHint()) {
                setUserVisibleHint(false);
            }
        }
        if (isViewValid()) {
            if (mPageActive) {
                mPageActive = false;
                sendPageVisibilityEvent(false);
            }
        }
    }
    @Override
    public String getCategory() {
        return mCategoryName;
    }

    /**
     * Empty hook; subclasses can override it to log the events named by handleRefreshClick.
     */
    protected void onCategoryEvent(String keyName) {
    }

    private void updateLoadingStatus() {
        // A page with an empty category name never notifies the host of loading changes.
        if (StringUtils2.isEmpty(mCategoryName)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainPageCallback) {
            ((MainPageCallback) activity).onLoadingStatusChanged(this);
        }
    }


    /**
     * This fragment always reports feed type 0 and never counts as a new feed.
     */
    @Override
    public int getFeedType() {
        return 0;
    }


    @Override
    public boolean isNewFeed() {
        return false;
    }



}
