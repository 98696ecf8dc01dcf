/*
 * Data-binding base for a tab page layout holding left and right tab labels, a sliding tab strip,
 * a view pager and an included title bar with its own binding, plus one bindable Activity.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.EasyViewPager;

public abstract class TabBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView tabLeftText;
  @NonNull
  public final TextView tabRightText;
  @NonNull
  public final BoldSupportPagerSlidingTabStrip tabStrip;
  @NonNull
  public final ActivityTextBinding titleBar;
  @NonNull
  public final EasyViewPager viewPager;
  @Bindable
  protected Activity activity;

  protected TabBarBinding(DataBindingComponent bindingComponent, View root, TextView tabLeftText,
      TextView tabRightText, BoldSupportPagerSlidingTabStrip tabStrip,
      ActivityTextBinding titleBar, EasyViewPager viewPager) {
    // The 1 reserves one observable local field slot for this binding.
    super(bindingComponent, root, 1);
    this.tabLeftText = tabLeftText;
    this.tabRightText = tabRightText;
    this.tabStrip = tabStrip;
    this.titleBar = titleBar;
    // Registering the title bar as contained routes its rebind requests through this binding.
    setContainedBinding(this.titleBar);
    this.viewPager = viewPager;
  }

  public abstract void setActivity(@Nullable Activity activity);

}
