/*
 * Data-binding base for a list item with seven views: action and more icons, the container, an
 * avatar image, and name, title and time texts. Its single variable, item, is a
 * FollowGuideClickHandler, and PgcItemBindingImpl attaches that handler's callbacks as click
 * listeners. The zero passed to the base constructor means no observable fields are tracked.
 */
package com.ss.android.article.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.pgc.PgcFollowGuideDialog.FollowGuideClickHandler;

public abstract class PgcItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  /**
   * The subclass's setItem stores this and schedules a rebind.
   */
  @Bindable
  protected FollowGuideClickHandler item;

  protected PgcItemBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView actionIcon, ImageView moreIcon, RelativeLayout container,
      SimpleDraweeView avatar, TextView nameText, TextView titleText, TextView timeText) {
    super(_bindingComponent, _root, 0);
    this.actionIcon = actionIcon;
    this.moreIcon = moreIcon;
    this.container = container;
    this.avatar = avatar;
    this.nameText = nameText;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  public abstract void setItem(@Nullable FollowGuideClickHandler item);
}
