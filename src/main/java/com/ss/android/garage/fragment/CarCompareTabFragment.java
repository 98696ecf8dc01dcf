/*
 * Holds the tabs of a car's full-information page: a page loaded from openUrl, built by
 * createConfigFragment, and a comparison page, built by createCompareFragment, both fed from this
 * fragment's arguments. The tab_name_list_v2 entries decide the tabs when there are one or two of
 * them; otherwise the two default tabs are used. The selected tab is saved to GarageSettings on
 * each page change and restored as the initial page. A NotifyEvent from the event bus, received
 * between onCreate and onDestroy, jumps to the second tab.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.event.NotifyEvent;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.TabPagerFragment;
import com.ss.android.common.applog.AppLog;
import com.ss.android.garage.GarageSettings;
import com.ss.android.garage.activity.CarCompareFragment;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public final class CarCompareTabFragment extends TabPagerFragment {
    private List<String> tabNames;
    private ArrayList<Concern.CompareTabInfo> tabInfos;
    private String openUrl;
    private ArrayList<String> carIdList = null;
    private String brandName;
    private String seriesId;
    private String seriesName;
    private CarCompareFragment compareFragment;
    private int showAddTab;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabNames = bundle.getStringArrayList("tab_name_list");
            tabInfos = bundle.getParcelableArrayList("tab_name_list_v2");
            openUrl = bundle.getString("openUrl");
            brandName = bundle.getString("brand_name");
            seriesId = bundle.getString("series_id");
            seriesName = bundle.getString("series_name");
            carIdList = bundle.getStringArrayList("car_id_list");
            showAddTab = bundle.getInt("show_add", 0);
        }
        swipeEnabled = false;
        // Registering here pairs with unregistering in onDestroy, so the handler below runs only
        // during this fragment's lifetime.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected void setupIndicatorColor() {
        super.setupIndicatorColor();
        binding.setBoldSelected(true);
        binding.setTabIndicatorStyle();
        binding.setTabPadding(40);
        binding.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.c1));
        binding.setTabTextStyle();
        // Only a single tab entry gets non-bold text and a padding of 9999 in place of 40; a null
        // or empty list keeps the default style.
        if (!CollectionUtils.isEmpty(tabInfos) && tabInfos.size() < 2) {
            binding.setBoldSelected(false);
            binding.setTabPadding(9999);
        }
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // One or two entries map one to one: type 1 builds the openUrl page and any other type a
        // compare page, so two type-1 entries give two openUrl pages. A null list or more than two
        // entries falls back to the openUrl page followed by the compare page.
        if (CollectionUtils.isEmpty(tabInfos) || tabInfos.size() > 2) {
            fragments.add(createConfigFragment());
            fragments.add(createCompareFragment());
        } else {
            for (Concern.CompareTabInfo tabInfo : tabInfos) {
                if (tabInfo.type == 1) {
                    fragments.add(createConfigFragment());
                } else {
                    fragments.add(createCompareFragment());
                }
            }
        }
        return fragments;
    }

    @Override
    protected List<String> createTitles() {
        List<String> titles = new ArrayList<>();
        if (CollectionUtils.isEmpty(this.tabInfos) || this.tabInfos.size() > 2) {
            // Custom names are used only when exactly two are given; any other count falls back to
            // the built-in pair.
            if (tabNames != null && tabNames.size() == 2) {
                titles.add(tabNames.get(0));
                titles.add(tabNames.get(1));
            } else {
                titles.add("车辆概述");
                titles.add("完整参数");
            }
            return titles;
        }
        // 添加tab
        for (int i = 0; i < this.tabInfos.size(); i++) {
            if (this.tabInfos.get(i) != null) {
                titles.add(this.tabInfos.get(i).text);
            }
        }
        return titles;
    }

    @Override
    protected int getInitialPosition() {
        // Restores the index saved in onPageSelected on the last visit.
        return GarageSettings.getInstance().getCarAllInfoTab();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        GarageSettings.getInstance().setCarAllInfoTab(position);
    }


    private Fragment createConfigFragment() {
        MoreConfigBrowFragment moreConfigBrowFragment = new MoreConfigBrowFragment();
        Bundle bundle = new Bundle();
        // Common app-log parameters are appended to openUrl before it is handed over.
        bundle.putString("url", AppLog.addCommonParams(openUrl, false));
        bundle.putBoolean("enable_pull_refresh", false);
        moreConfigBrowFragment.setArguments(bundle);
        return moreConfigBrowFragment;
    }

    private Fragment createCompareFragment() {
        // Only the latest compare page created is kept in this field.
        compareFragment = new CarCompareFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("car_id_list", carIdList);
        bundle.putString("brand_name", brandName);
        bundle.putString("series_id", seriesId);
        bundle.putString("series_name", seriesName);
        bundle.putInt("compare_type", 2);
        bundle.putString("source_from", "car_all_info");
        compareFragment.setArguments(bundle);
        return compareFragment;
    }

    /**
     * Any non-null NotifyEvent selects page 1, the second tab, once the pager exists.
     */
    @Subscriber
    private void handleSelectToAllInfoEvent(NotifyEvent event) {
        if (event == null) {
            return;
        }
        if (binding != null && binding.viewPager != null) {
            binding.viewPager.setCurrentItem(1);
        }
    }


}
