/*
 * Declares the base binding for the gold page layout. It holds public final references to the
 * page's text, tab and pager views, assigned once by the constructor, and the bindable variables
 * the implementation reads on each rebind. Callers change data only through the abstract setters.
 * The implementation overrides each setter to store the value, mark a dirty bit and request a
 * rebind.
 */
package com.ss.android.mine.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ViewPagerIndicator;
import com.ss.android.mine.MineGoldFragment;
import com.ss.android.model.MineGoldInfo;

import java.util.ArrayList;

public abstract class FragmentMineGoldBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView headText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final ViewPagerIndicator tabIndicator;

    @NonNull
    public final View divider;

    @NonNull
    public final SSViewPager viewPager;

    @NonNull
    public final TextView coinText;

    /**
     * Filled by setGoldInfo. The texts, the coin amount and the tab count shown on the page all
     * come from this object.
     */
    @Bindable
    protected MineGoldInfo mineGoldInfo;

    @Bindable
    protected ArrayList<Fragment> fragments;

    /**
     * No setter takes a value for this field. Only setDefaultLineColor changes it, so it stays 0
     * until that method is called.
     */
    @Bindable
    protected int lineColor;

    @Bindable
    protected int lineTextWidth;

    /**
     * Filled by setIndicator, not by a setter named after the field.
     */
    @Bindable
    protected ViewPagerIndicator pagerIndicator;

    /**
     * Receives the detail URL when the coin text is clicked, as long as gold info is also set.
     */
    @Bindable
    protected MineGoldFragment.GoldDetailOpener clickListener;

    @Bindable
    protected ArrayList<ViewPagerIndicator.TabItem> tabs;

    @Bindable
    protected FragmentManager fragmentManager;

    protected FragmentMineGoldBinding(DataBindingComponent bindingComponent, View root, TextView rateText, TextView headText, TextView amountText, LinearLayout tabContainer, ViewPagerIndicator tabIndicator, View divider, SSViewPager viewPager, TextView coinText) {
        // The 0 is the number of observable fields this binding listens to, so there is never a
        // field change for onFieldChange to handle.
        super(bindingComponent, root, 0);
        this.rateText = rateText;
        this.headText = headText;
        this.amountText = amountText;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.divider = divider;
        this.viewPager = viewPager;
        this.coinText = coinText;
    }

    public abstract void setLineTextWidth(int i);

    public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

    public abstract void setIndicator(@Nullable ViewPagerIndicator viewPagerIndicator);

    public abstract void setClickListener(@Nullable MineGoldFragment.GoldDetailOpener goldDetailOpener);

    public abstract void setGoldInfo(@Nullable MineGoldInfo mineGoldInfo);

    public abstract void setTabs(@Nullable ArrayList<ViewPagerIndicator.TabItem> arrayList);

    public abstract void setFragments(@Nullable ArrayList<Fragment> arrayList);

    public abstract void setDefaultLineColor();
}
