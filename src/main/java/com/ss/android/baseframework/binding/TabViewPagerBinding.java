/*
 * Abstract binding for a screen with a back button, a title, a sliding tab strip and a view pager.
 * It exposes the four views and holds the bindable properties that TabViewPagerBindingImpl reads
 * in executeBindings; each setter stores a value, sets that property's dirty bit and requests a
 * rebind. Four setters take no argument, and the implementation assigns them fixed values: 3 for
 * tabIndicatorStyle, 2 for tabTextStyle, null for clickListener and 0 for drawableRes.
 */
package com.ss.android.baseframework.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ss.android.basicapi.ui.view.CustomPagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.SSViewPager;

import java.util.List;

public abstract class TabViewPagerBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CustomPagerSlidingTabStrip customTabStrip;
    @Bindable
    protected List<String> titles;
    /**
     * Used by the implementation as the tab strip's indicator height, applied only when above 0.
     */
    @Bindable
    protected int tabIndicatorStyle;
    @Bindable
    protected ViewPager.OnPageChangeListener pageChangeListener;
    @Bindable
    protected String text;
    /**
     * Applied as the indicator margin when above 0.
     */
    @Bindable
    protected int tabTextStyle;
    @Bindable
    protected boolean boldSelected;
    @Bindable
    protected FragmentManager fragmentManager;
    @Bindable
    protected int tabPadding;
    @Bindable
    protected List<Fragment> fragments;
    /**
     * External strip wired to the view pager; null skips the whole pager setup.
     */
    @Bindable
    protected PagerSlidingTabStrip tabStrip;
    /**
     * Page selected each time the adapter is rebuilt.
     */
    @Bindable
    protected int currentItem;
    @Bindable
    protected int indicatorColor;
    @Bindable
    protected boolean touchable;
    /**
     * Whose activity the back button calls onBackPressed on.
     */
    @Bindable
    protected Fragment fragment;
    @Bindable
    protected View.OnClickListener clickListener;
    /**
     * Left compound drawable of the title; with 0 and empty text the title is hidden.
     */
    @Bindable
    protected int drawableRes;
    @NonNull
    public final SSViewPager viewPager;

    protected TabViewPagerBinding(DataBindingComponent bindingComponent, View root, TextView backButton, TextView titleView,
            CustomPagerSlidingTabStrip customTabStrip, SSViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.titleView = titleView;
        this.customTabStrip = customTabStrip;
        this.viewPager = viewPager;
    }

    public abstract void setDrawableRes();

    public abstract void setClickListener();

    public abstract void setTabIndicatorStyle();

    public abstract void setTabTextStyle();

    public abstract void setTitles(@Nullable List<String> titles);

    public abstract void setTouchable(boolean touchable);

    public abstract void setTabPadding(int tabPadding);

    public abstract void setFragments(@Nullable List<Fragment> fragments);

    public abstract void setBoldSelected(boolean boldSelected);

    public abstract void setIndicatorColor(int indicatorColor);

    public abstract void setPageChangeListener(@Nullable ViewPager.OnPageChangeListener pageChangeListener);

    public abstract void setTabStrip(@Nullable PagerSlidingTabStrip tabStrip);

    public abstract void setText(@Nullable String text);

    public abstract void setFragment(@Nullable Fragment fragment);

    public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

    public abstract void setCurrentItem(int currentItem);
}
