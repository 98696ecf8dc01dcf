/*
 * Abstract data binding for the atlas detail layout that holds one final, non-null reference to
 * each named view, so callers reach views without findViewById. Every view is handed in through
 * the constructor and assigned once. The only bindable state is the activity variable, which a
 * concrete binding sets through setActivity.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.garage.view.CarModelDragViewLayout;
import com.ss.android.garage.view.OutViewPager;
import com.ss.android.view.VisibilityDetectableView;

/**
 * Binding base of the atlas detail screen: pictures in a pager with tabs, the car info and dealer
 * bar below, an ad container; activity is the only bindable variable.
 */
public abstract class CarModelBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView dealerButton;
    @NonNull
    public final CarModelDragViewLayout dragLayout;
    @NonNull
    public final CommonEmptyView emptyView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout picInfoLayout;
    @NonNull
    public final VisibilityDetectableView adContainer;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final LoadingFlashView loadingView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final PagerSlidingTabStrip tabStrip;
    @NonNull
    public final RelativeLayout backgroundView;
    @NonNull
    public final TextView dealerText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView carNameText;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView rentButton;
    @NonNull
    public final ImageView saveButton;
    @NonNull
    public final OutViewPager viewPager;

    /**
     * Marked Bindable, so the data binding library can give it a BR id and layout expressions can
     * refer to it; it is null until setActivity is called.
     */
    @Bindable
    protected Activity activity;

    // The parameters take CarModelBinding's views by position: #iz, #iq, #j5, #is, #j1, #j0, #iv, #it, #j6, #iu,
    // the root, #bd, #ha, #j3, #j2, #ix, #ie, #iy, #iw, #j4, #ir.
    protected CarModelBindingBase(DataBindingComponent bindingComponent, View root, TextView dealerButton,
        CarModelDragViewLayout dragLayout, CommonEmptyView emptyView, TextView titleText, LinearLayout picInfoLayout,
        VisibilityDetectableView adContainer, LinearLayout bottomLayout, RelativeLayout topBar,
        LoadingFlashView loadingView, RelativeLayout titleBar, RelativeLayout rootLayout, PagerSlidingTabStrip tabStrip,
        RelativeLayout backgroundView, TextView dealerText, TextView priceText, TextView countText, TextView carNameText,
        TextView backButton, TextView rentButton, ImageView saveButton, OutViewPager viewPager) {
        // The last argument is the count of observable local fields; 0 means this binding tracks
        // no observable objects of its own.
        super(bindingComponent, root, 0);
        // Each argument is stored as is, with no null check, so the NonNull promise rests on the
        // caller passing real views.
        this.dealerButton = dealerButton;
        this.dragLayout = dragLayout;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.picInfoLayout = picInfoLayout;
        this.adContainer = adContainer;
        this.bottomLayout = bottomLayout;
        this.topBar = topBar;
        this.loadingView = loadingView;
        this.titleBar = titleBar;
        this.rootLayout = rootLayout;
        this.tabStrip = tabStrip;
        this.backgroundView = backgroundView;
        this.dealerText = dealerText;
        this.priceText = priceText;
        this.countText = countText;
        this.carNameText = carNameText;
        this.backButton = backButton;
        this.rentButton = rentButton;
        this.saveButton = saveButton;
        this.viewPager = viewPager;
    }

    /**
     * Subclasses implement this to store the activity and refresh any layout expressions that use
     * it; null is accepted.
     */
    public abstract void setActivity(@Nullable Activity activity);
}
