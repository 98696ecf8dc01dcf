/*
 * Builds a swipeable set of tabbed pages from a serialized list of SubscriptionFragmentModel
 * entries in the launching Intent. onCreate reads the flags, creates each fragment by reflection
 * from its class path with id, series and media arguments, and pairs it with a TextView tab;
 * setupViewPager then wires the pager, indicator and tab clicks and jumps to the requested start
 * index. fragments and tabs are package-visible and grow in step, and SubscriptionPagerAdapter and
 * TabClickListener read them directly.
 */
package com.ss.android.article.base.feature.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.model.SubscriptionFragmentModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ViewPagerIndicator;
import com.ss.android.baseframework.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    SSViewPager viewPager;
    ViewPagerIndicator indicator;
    /**
     * Index i here matches index i in tabs, since both lists are appended at the end of one try
     * block only after every earlier step succeeds.
     */
    List<Fragment> fragments = new ArrayList<>();
    ArrayList<ViewPagerIndicator.TabItem> tabs = new ArrayList<>();
    /**
     * Stays null when the Intent has no model list or the list is empty, in which case the pager
     * gets no adapter.
     */
    FragmentPagerAdapter pagerAdapter;
    private boolean showSearchPeopleIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.showSearchPeopleIcon = getIntent().getBooleanExtra("is_show_search_people_icon", false);
        }
        viewPager = (SSViewPager) findViewById(R.id.ir);
        indicator = (ViewPagerIndicator) findViewById(R.id.lw);
        findViewById(R.id.lb).setOnClickListener(new SubscriptionBackClickListener(this));
        findViewById(R.id.lx).setOnClickListener(new SubscriptionFindUserClickListener(this));
        UiUtils.setVisibilityIfChanged(findViewById(R.id.lx), showSearchPeopleIcon ? View.VISIBLE : View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            List<SubscriptionFragmentModel> modelList = null;
            // A wrong or unreadable extra is caught and logged, leaving modelList null so no pages
            // are built.
            try {
                modelList = (List<SubscriptionFragmentModel>) intent
                        .getSerializableExtra("model_list");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            if (modelList != null && modelList.size() != 0) {
                for(int i = 0; i < modelList.size(); ++i) {
                    SubscriptionFragmentModel fragmentModel = modelList.get(i);

                    try {
                        String tabName = fragmentModel.getTabName();
                        // The named class must be a Fragment with a public no-argument
                        // constructor; any failure here is caught below and skips only this entry.
                        Class<?> clazz = Class.forName((fragmentModel).getFragmentPath());
                        Fragment fragment = (Fragment) clazz.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("the_key_id", fragmentModel.getTheKeyId());
                        bundle.putString("series_name", fragmentModel.getSeriesName());
                        bundle.putString("the_media_id" ,fragmentModel.getMediaId());

                        fragment.setArguments(bundle);

                        TextView textView = new TextView(this);
                        textView.setText(tabName);
                        textView.setTextColor(getResources().getColor(R.color.tc));
                        textView.setGravity(Gravity.CENTER);
                        // Pixels, which matches getDimensionPixelSize.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.i8));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.i7);
                        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.i7);
                        textView.setLayoutParams(layoutParams);
                        textView.setPadding(0, 0, 0, 0);
                        tabs.add(new ViewPagerIndicator.TabItem(textView));
                        fragments.add(fragment);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                // Built after the loop so it sees every fragment created; it is built even when
                // every entry failed and both lists are empty.
                pagerAdapter = new SubscriptionPagerAdapter(this, getSupportFragmentManager());
            }
        }

        setupViewPager();
    }

    private void setupViewPager() {
        // The limit equals the page count, so every page stays alive once created; with zero or
        // one fragment ViewPager uses its minimum limit of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // The indicator line gets color -13568 only for two or more pages; zero or one page gets
        // line color 0.
        if(this.fragments.size() != 0 && this.fragments.size() != 1) {
            indicator.setLineColor(-13568);
        } else {
            indicator.setLineColor(0);
        }

        for (ViewPagerIndicator.TabItem tab : tabs) {
            // Each tab click goes through TabClickListener, which finds the tab's index in tabs at
            // click time.
            tab.view.setOnClickListener(new TabClickListener(this, tab));
        }

        // 3 dp line height, 6 dp bottom margin and 18 dp width. For example, at
        // density 2.0 the width is 36 px.
        indicator.setLineHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, this.getResources().getDisplayMetrics()));
        indicator.setLineBottomMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, this.getResources().getDisplayMetrics()));
        indicator.setTabs(tabs);
        indicator.setLineWidth((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F, this.getResources().getDisplayMetrics()));
        indicator.setGravity(Gravity.CENTER);
        // The pager is attached to the indicator, and this activity also forwards the three page
        // callbacks to it below.
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        int toIndex = 0;
        Intent intent = getIntent();
        if(intent != null) {
            toIndex = intent.getIntExtra("move_to_index", 0);
        }

        // move_to_index defaults to 0; ViewPager clamps an out-of-range value to the first or last
        // page, and the call does nothing when there is no adapter or no page.
        viewPager.setCurrentItem(toIndex);
    }

    /**
     * Each page callback is passed on to the indicator so its line follows the pager while
     * scrolling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.ir};
    }

    @Override
    protected int getLayout() {
        return R.layout.b4;
    }
}
