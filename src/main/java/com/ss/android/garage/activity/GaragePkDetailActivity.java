/*
 * Shows a tabbed comparison screen whose tabs come from a network call keyed by the car ids and
 * series id in the launching intent. loadTabs builds one fragment per returned tab: "entity" gets
 * a native compare fragment and every other key gets a web page. All fragments go into a shared
 * list that the pager adapter reads by index, alongside the tab list. Loading and error views are
 * toggled around the request. Later, changed car ids are pushed into the web tabs by JavaScript,
 * and EventBus TextEvents switch the tab by key.
 */
package com.ss.android.garage.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.bus.event.TextEvent;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.garage.bean.PkDetailTabBean;
import com.ss.android.garage.binding.TabPagerBinding;
import com.ss.android.garage.fragment.CarCompareDetailFragment;
import com.ss.android.garage.fragment.PkDetailBrowserFragment;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.retrofit.garage.IGarageService;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.topic.fragment.SimpleBrowserFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GaragePkDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CarCompareDetailFragment.CarIdsListener {
    private TabPagerBinding binding;
    private String brandName;
    /**
     * Filled from the "car_ids" field of the response. It replaces this initial empty list.
     */
    private ArrayList<String> carIds = new ArrayList<>();
    private String carIdList;
    private String defaultSubTab;
    /**
     * Read live by the adapter and by onCarIdsChanged, and rebuilt in step with tabs, so index i
     * in both lists refers to the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PkDetailPagerAdapter pagerAdapter;
    private String seriesId;
    private String seriesName;
    private List<PkDetailTabBean> tabs;

    /**
     * Has no data of its own: count, items and titles all come from the activity's fragments and
     * tabs lists at call time.
     */
    private final class PkDetailPagerAdapter extends FragmentPagerAdapter {
        public PkDetailPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {
            return GaragePkDetailActivity.this.fragments.get(i);
        }

        @Override
        public final int getCount() {
            return GaragePkDetailActivity.this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return GaragePkDetailActivity.this.tabs.get(i).text;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (TabPagerBinding) DataBindingUtil.setContentView(this, R.layout.activity_garage_pk_detail);
        this.binding.setActivity(this);
        this.binding.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        this.binding.emptyView.setText(StatusDrawables.getNetworkErrorText());
        // Tapping anywhere on the error view is handled by GaragePkBackClickListener.
        this.binding.emptyView.setRootViewClickListener(new GaragePkBackClickListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            this.carIdList = intent.getStringExtra("car_id_list");
            this.seriesId = intent.getStringExtra("series_id");
            this.seriesName = intent.getStringExtra("series_name");
            this.brandName = intent.getStringExtra("brand_name");
            this.defaultSubTab = intent.getStringExtra("default_sub_tab");
        }
        loadTabs();
        // Registers for @Subscriber methods such as onChangePKSubTab. onDestroy unregisters.
        EventBus.register(this);
    }

    /**
     * The error view is hidden and the loading view shown before the request. Every success path
     * turns loading off at the end.
     */
    final void loadTabs() {
        setTitleBarVisible(false);
        setLoading(true);
        // A null response or an empty category list shows the error view; a network failure
        // reaches GaragePkRefreshConsumer.
        RetrofitFactory.createService(IGarageService.class).getCarPkTabs(this.carIdList, this.seriesId).compose(RxSchedulers.io()).as(disposableOnDestroy()).subscribe((InsertDataBean insertDataBean) -> {
            if (insertDataBean == null) {
                setTitleBarVisible(true);
            } else {
                // Both fields are read out of the generic InsertDataBean, using the type tokens to
                // give their element types.
                this.tabs = (List) insertDataBean.getInsertData("category_list", new PkDetailTabTypeToken(this).getType());
                this.carIds = (ArrayList) insertDataBean.getInsertData("car_ids", new GaragePkStringListTypeToken(this).getType());
                if (CollectionUtils.isEmpty(this.tabs)) {
                    setTitleBarVisible(true);
                } else {
                    this.pagerAdapter = new PkDetailPagerAdapter(getSupportFragmentManager());
                    this.binding.viewPager.setAdapter(this.pagerAdapter);
                    this.binding.viewPager.setCanScroll(false);
                    // ViewPager keeps up to three pages on each side of the current one alive, so
                    // most web tabs keep their fragment while other tabs are viewed.
                    this.binding.viewPager.setOffscreenPageLimit(3);
                    this.binding.viewPager.addOnPageChangeListener(this);
                    this.binding.tabStrip.setViewPager(this.binding.viewPager);
                    // Cleared before refilling, so a repeated loadTabs does not append a second
                    // set of fragments after the first.
                    this.fragments.clear();
                    // Defaults to the first tab. If defaultSubTab matches no key it stays 0. If
                    // several keys match, the last wins. For example, keys [entity, a, b] with
                    // defaultSubTab "b" give position 2.
                    int position = 0;
                    for (int i = 0; i < this.tabs.size(); i++) {
                        PkDetailTabBean pkDetailTabBean = this.tabs.get(i);
                        if ("entity".equals(pkDetailTabBean.key)) {
                            Fragment carCompareDetailFragment = new CarCompareDetailFragment();
                            Bundle args = new Bundle();
                            args.putStringArrayList("car_id_list", this.carIds);
                            args.putString("brand_name", this.brandName);
                            args.putString("series_id", this.seriesId);
                            args.putString("series_name", this.seriesName);
                            args.putInt("compare_type", 1);
                            args.putInt("show_add", 1);
                            args.putString("source_from", "car_compare_detail");
                            // Joins the ids with commas. For example, ["101","102"] becomes
                            // "101,102", and an empty list gives "".
                            args.putString("car_ids", CollectionUtils.isEmpty(this.carIds) ? "" : TextUtils.join(",", this.carIds));
                            args.putString("page_id", "page_series_pk");
                            args.putString("sub_tab", pkDetailTabBean.key);
                            carCompareDetailFragment.setArguments(args);
                            this.fragments.add(carCompareDetailFragment);
                        } else {
                            Fragment pkDetailBrowserFragment = new PkDetailBrowserFragment();
                            Bundle args2 = new Bundle();
                            // The tab's open_url gets AppLog's common parameters appended before
                            // the web fragment receives it.
                            args2.putString("url", AppLog.addCommonParams(pkDetailTabBean.open_url, false));
                            args2.putBoolean("enable_pull_refresh", false);
                            args2.putString("car_ids", CollectionUtils.isEmpty(this.carIds) ? "" : TextUtils.join(",", this.carIds));
                            args2.putString("page_id", "page_series_pk");
                            args2.putString("sub_tab", pkDetailTabBean.key);
                            pkDetailBrowserFragment.setArguments(args2);
                            this.fragments.add(pkDetailBrowserFragment);
                        }
                        if (!TextUtils.isEmpty(this.defaultSubTab) && this.defaultSubTab.equals(pkDetailTabBean.key)) {
                            position = i;
                        }
                    }
                    // The adapter was attached before the list was filled, so both the adapter and
                    // the tab strip are told to re-read it.
                    this.pagerAdapter.notifyDataSetChanged();
                    this.binding.tabStrip.notifyDataSetChanged();
                    // false jumps straight to the default tab without a scroll animation.
                    this.binding.viewPager.setCurrentItem(position, false);
                }
            }
            setLoading(false);
        }, new GaragePkRefreshConsumer(this));
    }

    /**
     * Shows the error view and hides loading, the same end state as a null or empty response.
     */
    final void onLoadTabsFailed() throws Exception {
        setTitleBarVisible(true);
        setLoading(false);
    }

    private void setLoading(boolean isLoading) {
        UiUtils.setVisibilityIfChanged(this.binding.loadingView, isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            this.binding.loadingView.startLoading();
        } else {
            this.binding.loadingView.stopLoading();
        }
    }

    /**
     * Toggles emptyView, the error view, not a title bar. Visible means the load failed or
     * returned no tabs.
     */
    private void setTitleBarVisible(boolean visible) {
        UiUtils.setVisibilityIfChanged(this.binding.emptyView, visible ? View.VISIBLE : View.GONE);
    }

    // Passes the changed car ids on to every web tab through a JS callback.
    @Override
    public final void onCarIdsChanged(String carIds2) {
        // Null or empty ids are ignored. For "12,34", the script is
        // javascript:onPKCarChange({"car_ids":"12,34"}).
        if (!TextUtils.isEmpty(carIds2)) {
            JSONObject carIdObj = new JSONObject();
            try {
                carIdObj.put("car_ids", carIds2);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append("onPKCarChange(");
            sb.append(carIdObj.toString());
            sb.append(")");
            String script = sb.toString();
            for (Fragment fragment : this.fragments) {
                // Only SimpleBrowserFragment instances with a non-null WebView receive the script.
                // Other fragments are skipped.
                if (fragment instanceof SimpleBrowserFragment) {
                    WebView mWebView = ((SimpleBrowserFragment) fragment).getWebView();
                    if (mWebView != null) {
                        WebViewScripts.executeScript(mWebView, script);
                    }
                }
            }
        }
    }

    /**
     * Moves to the tab whose key equals event.value. Nothing happens if the tabs are not loaded
     * yet or no key matches. Unlike the first jump in loadTabs, this uses setCurrentItem's default
     * animated move.
     */
    @Subscriber
    public void onChangePKSubTab(TextEvent event) {
        if (event != null && !TextUtils.isEmpty(event.value) && !CollectionUtils.isEmpty(this.tabs)) {
            for (int i = 0; i < this.tabs.size(); i++) {
                if (event.value.equals(this.tabs.get(i).key)) {
                    this.binding.viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, and done before the base teardown.
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // The index is range-checked against fragments. Only web tabs are tracked when they are
        // selected.
        if (this.fragments != null && i >= 0 && i < this.fragments.size()) {
            Fragment fragment = this.fragments.get(i);
            if (fragment instanceof PkDetailBrowserFragment) {
                ((PkDetailBrowserFragment) fragment).trackWebView();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
