/*
 * Declares the views of a user-info header for Android data binding and two bindable variables, a
 * MotorCardUtils presenter and a UgcUserInfoBean. The views are avatar and secondary Fresco
 * images, name, description, time and follow texts, level and medal images, tag and
 * recommended-user containers, and a dislike area. A subclass passes every view to the constructor
 * in its parameter order and implements the two setters, which store a variable and schedule a
 * rebind. The view fields are final, so they stay fixed for the life of the binding.
 */
package com.ss.android.globalcard.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;
import com.ss.android.globalcard.binding2.MotorCardUtils;

public abstract class UgcUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final FrameLayout frameAvatar;
    @NonNull
    public final FrameLayout followAreaView;
    @NonNull
    public final ImageView footerView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ImageView imageLevel;
    @NonNull
    public final ImageView imageMedal;
    @NonNull
    public final ImageView loadingView;
    @NonNull
    public final RelativeLayout followContainer;
    @NonNull
    public final RelativeLayout dislikeTagView;
    @NonNull
    public final LinearLayout layoutTags;
    @NonNull
    public final RelativeLayout recommendUsersContainer;
    /**
     * mPresenter and mUserInfo are set through the subclass setters and read back in its binding
     * pass. Changes inside these objects are not observed.
     */
    @Bindable
    protected MotorCardUtils mPresenter;
    @Bindable
    protected UgcUserInfoBean mUserInfo;
    @NonNull
    public final SimpleDraweeView secondaryImageView;
    @NonNull
    public final VpRecommendUsers recommendUsers;
    @NonNull
    public final TextView userNameView;
    @NonNull
    public final TextView textDesc;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView timeView;

    public abstract void setPresenter(@Nullable MotorCardUtils motorCardUtils);

    public abstract void setUserInfo(@Nullable UgcUserInfoBean ugcUserInfoBean);

    /**
     * Passing 0 as the third super argument registers no observable fields. The views therefore
     * follow the bean only when a setter is called or the binding is invalidated.
     */
    protected UgcUserInfoBinding(DataBindingComponent bindingComponent, View root, RelativeLayout dislikeTagView, ImageView footerView, FrameLayout frameAvatar, FrameLayout followAreaView, ImageView loadingView, ImageView imageMedal, ImageView arrowView, LinearLayout layoutTags, RelativeLayout recommendUsersContainer, RelativeLayout followContainer, SimpleDraweeView avatarView, ImageView imageLevel, SimpleDraweeView secondaryImageView, TextView timeView, TextView followButton, TextView textDesc, TextView userNameView, VpRecommendUsers recommendUsers) {
        super(bindingComponent, root, 0);
        this.dislikeTagView = dislikeTagView;
        this.footerView = footerView;
        this.frameAvatar = frameAvatar;
        this.followAreaView = followAreaView;
        this.loadingView = loadingView;
        this.imageMedal = imageMedal;
        this.arrowView = arrowView;
        this.layoutTags = layoutTags;
        this.recommendUsersContainer = recommendUsersContainer;
        this.followContainer = followContainer;
        this.avatarView = avatarView;
        this.imageLevel = imageLevel;
        this.secondaryImageView = secondaryImageView;
        this.timeView = timeView;
        this.followButton = followButton;
        this.textDesc = textDesc;
        this.userNameView = userNameView;
        this.recommendUsers = recommendUsers;
    }
}
