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

/**
 * Base binding for a user-info header: avatar, name, badges, medal, description and the
 * recommended-users strip.
 */
public abstract class UgcUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final FrameLayout frameAvatar;
    @NonNull
    public final FrameLayout frameCover;
    @NonNull
    public final ImageView imageBadge;
    @NonNull
    public final ImageView imageGender;
    @NonNull
    public final ImageView imageLevel;
    @NonNull
    public final ImageView imageMedal;
    @NonNull
    public final ImageView imageVerified;
    @NonNull
    public final RelativeLayout layoutActions;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final LinearLayout layoutTags;
    @NonNull
    public final RelativeLayout layoutUserInfo;
    @Bindable
    protected MotorCardUtils mPresenter;
    @Bindable
    protected UgcUserInfoBean mUserInfo;
    @NonNull
    public final SimpleDraweeView medalView;
    @NonNull
    public final VpRecommendUsers recommendUsers;
    @NonNull
    public final TextView textCount;
    @NonNull
    public final TextView textDesc;
    @NonNull
    public final TextView textFollow;
    @NonNull
    public final TextView textName;

    public abstract void setPresenter(@Nullable MotorCardUtils motorCardUtils);

    public abstract void setUserInfo(@Nullable UgcUserInfoBean ugcUserInfoBean);

    protected UgcUserInfoBinding(DataBindingComponent bindingComponent, View root, RelativeLayout layoutRoot, ImageView imageBadge, FrameLayout frameAvatar, FrameLayout frameCover, ImageView imageVerified, ImageView imageMedal, ImageView imageGender, LinearLayout layoutTags, RelativeLayout layoutUserInfo, RelativeLayout layoutActions, SimpleDraweeView avatarView, ImageView imageLevel, SimpleDraweeView medalView, TextView textName, TextView textFollow, TextView textDesc, TextView textCount, VpRecommendUsers recommendUsers) {
        // No observable fields are tracked; updates arrive only through setPresenter and
        // setUserInfo.
        super(bindingComponent, root, 0);
        this.layoutRoot = layoutRoot;
        this.imageBadge = imageBadge;
        this.frameAvatar = frameAvatar;
        this.frameCover = frameCover;
        this.imageVerified = imageVerified;
        this.imageMedal = imageMedal;
        this.imageGender = imageGender;
        this.layoutTags = layoutTags;
        this.layoutUserInfo = layoutUserInfo;
        this.layoutActions = layoutActions;
        this.avatarView = avatarView;
        this.imageLevel = imageLevel;
        this.medalView = medalView;
        this.textName = textName;
        this.textFollow = textFollow;
        this.textDesc = textDesc;
        this.textCount = textCount;
        this.recommendUsers = recommendUsers;
    }
}
