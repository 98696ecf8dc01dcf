/*
 * Declares the binding for the subscribe-drive content layout and holds no bindable variables. It
 * keeps eighteen view references: an avatar, text views, two inputs, panels, bars, an empty view
 * and a loading view. The fields are final and set once from the constructor, so adding a view
 * means extending both this constructor and the concrete class's slot mapping.
 */
package com.ss.android.binding.layout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.basicapi.ui.view.CenterTextView;
import com.ss.android.common.ui.view.LoadingFlashView;

public abstract class SubscribeDriveContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CenterTextView actionButton;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LoadingFlashView loadingView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView captionText;

  /**
   * The parameters are positional. The concrete class passes binding slots in exactly this order,
   * so reordering them here alone would put views into the wrong fields.
   */
  protected SubscribeDriveContentLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      SimpleDraweeView avatar, TextView titleView, CenterTextView actionButton,
      CommonEmptyView emptyView, EditText firstInput, EditText secondInput, LinearLayout leftPanel,
      LinearLayout rightPanel, LoadingFlashView loadingView, TextView subtitleView,
      RelativeLayout topBar, RelativeLayout bottomBar, TextView headerText, TextView footerText,
      TextView statusText, TextView actionText, TextView detailText, TextView captionText) {
    // With zero observable fields nothing in this layout is watched. The views are only exposed
    // for callers to use directly.
    super(_bindingComponent, _root, 0);
    this.avatar = avatar;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.emptyView = emptyView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.loadingView = loadingView;
    this.subtitleView = subtitleView;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.headerText = headerText;
    this.footerText = footerText;
    this.statusText = statusText;
    this.actionText = actionText;
    this.detailText = detailText;
    this.captionText = captionText;
  }
}
