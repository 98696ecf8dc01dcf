/*
 * Hosts a SearchFragment in a container. Intent extras are copied into the fragment's arguments
 * before the fragment transaction is committed, and onNewIntent re-parses them. Back presses and
 * Refreshable.refresh either run the fragment's exit animation, when "from" is "detail", or finish
 * the activity. Swipe-back control toggles the overlay, and right swipe is disabled when the
 * intent asks to slide out left.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.common.event.EventLogger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;
import com.ss.android.newmedia.app.SwipeBackControl;

import org.json.JSONObject;

public class SearchActivity extends BaseNewMediaActivity implements Refreshable, SwipeBackControl {

    private String from;
    private String searchPageFrom;
    protected SearchFragment searchFragment;
    /**
     * Set from the "slide_out_left" extra. While true, useSwipeRight returns false.
     */
    boolean slideOutLeft = false;

    @Override
    public boolean useSwipe() {
        return false;
    }

    @Override
    public boolean useSwipeRight(){
        return !slideOutLeft;
    }

    @Override
    protected void onCreateHook() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestDisableOptimizeViewHierarchy();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // SOFT_INPUT_ADJUST_NOTHING stops the window from resizing or panning when the
            // keyboard opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    protected void init() {
        super.init();

        mRootView.setBackgroundResource(getDayBackgroundRes());
        mTitleView.setText(R.string.a0t);
        mTitleBar.setVisibility(View.GONE);

        // The fragment is created before parseIntent, which sets its arguments, and before the
        // transaction that adds it.
        searchFragment = new SearchFragment();
        findViewById(R.id.ip).setBackgroundResource(getDayBackgroundRes());
        ViewUtils.setViewVisibility((ViewGroup) findViewById(R.id.ha), View.GONE);
        parseIntent(getIntent());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in the container and tags the fragment "search_fragment".
        transaction.replace(R.id.ks, searchFragment, "search_fragment");
        transaction.commit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Optional string extras are copied only when non-empty, so the fragment reads null for them.
     * Numeric and boolean extras are always copied with 0 or false defaults. search_source is
     * copied even when null. The from value and slideOutLeft are also kept on the activity for
     * refresh and useSwipeRight.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            slideOutLeft = intent.getBooleanExtra("slide_out_left", false);

            String keyword = intent.getStringExtra("keyword");
            String searchHint = intent.getStringExtra("search_hint");
            this.from = intent.getStringExtra("from");
            int enter_search_from = intent.getIntExtra("enter_search_from", 0);
            long groupId = intent.getLongExtra("group_id", 0);
            long itemId = intent.getLongExtra("item_id", 0);
            int aggrType = intent.getIntExtra("aggr_type", 0);
            String source = intent.getStringExtra("search_source");
            String searchType = intent.getStringExtra("motor_search_type");
            String curTab = intent.getStringExtra("cur_tab");
            ArticleSearchModel articleSearchModel = (ArticleSearchModel) intent.getSerializableExtra("article_search_suggest");
            this.searchPageFrom = intent.getStringExtra("search_page_from");
            String motorId = intent.getStringExtra("motor_id");

            String searchColor = intent.getStringExtra("top_search_color");

            Bundle bundle = new Bundle();

            if (!StringUtils.isEmpty(motorId)) {
                bundle.putString("motor_id", motorId);
            }

            if (!StringUtils.isEmpty(keyword)) {
                bundle.putString("keyword", keyword);
            }
            if (!StringUtils.isEmpty(searchHint)) {
                bundle.putString("search_hint", searchHint);
            }
            if (!StringUtils.isEmpty(from)) {
                bundle.putString("from", from);
            }
            if (!StringUtils.isEmpty(searchPageFrom)) {
                bundle.putString("search_page_from", searchPageFrom);
            }
            if (!StringUtils.isEmpty(curTab)) {
                bundle.putString("cur_tab", curTab);
            }
            if (!StringUtils.isEmpty(searchColor)) {
                bundle.putString("top_search_color", searchColor);
            }
            bundle.putInt("enter_search_from", enter_search_from);
            bundle.putLong("group_id", groupId);
            bundle.putLong("item_id", itemId);
            bundle.putInt("aggr_type", aggrType);
            boolean hidetips = intent.getBooleanExtra("extra_hide_tips", false);
            bundle.putBoolean("extra_hide_tips", hidetips);
            bundle.putString("search_source", source);

            if (!TextUtils.isEmpty(searchType)) {
                bundle.putString("motor_search_type", searchType);
            }

            if (articleSearchModel != null) {
                bundle.putSerializable("article_search_suggest", articleSearchModel);
            }

            searchFragment.setArguments(bundle);

            // When growth_from is present, a "search_detail" event is logged under that label. A
            // gd_ext_json that fails to parse is ignored, and the event is then logged with null
            // extras.
            String growthFrom = intent.getStringExtra("growth_from");
            if (!StringUtils.isEmpty(growthFrom)) {
                JSONObject extJson = null;
                String ext = intent.getStringExtra("gd_ext_json");
                if (!StringUtils.isEmpty(ext)) {
                    try {
                        extJson = new JSONObject(ext);
                    } catch (Exception e) {
                    }
                }
                EventLogger.logEventWithExtra(this, "search_detail", growthFrom, 0, 0, extJson);
            }
        }
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.k8;
    }

    @Override
    protected int getLayout() {
        return R.layout.iv;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * setIntent makes getIntent return the new intent, so parseIntent reads the new extras and
     * builds a fresh arguments bundle for the same fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(getIntent());
    }

    /**
     * The fragment gets the first chance at Back. If its onBackPressed returns true, nothing else
     * happens. Otherwise, or when the container holds no SearchFragment, refresh closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.ks);
        boolean handleBack = (fragment instanceof SearchFragment)
                ? (!((SearchFragment) fragment).onBackPressed()) : true;
        if (handleBack) {
            refresh();
        }
    }

    /**
     * Also reached from the fragment's handleSearchCancel through Refreshable. A "detail" origin
     * runs the fragment's exit animation with ExitAnimationCallback, and any other origin finishes
     * immediately.
     */
    @Override
    public final void refresh() {
        if ("detail".equals(from)) {
            searchFragment.animateExit(new ExitAnimationCallback(this));
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both toggles do nothing when there is no swipe overlay.
     */
    @Override
    public void disableSwipeBack() {
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(false);
        }
    }

    @Override
    public void enableSwipeBack() {
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(true);
        }
    }
}
