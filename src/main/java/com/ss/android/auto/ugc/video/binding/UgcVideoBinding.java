/*
 * Declares the binding for the video detail item layout. It holds direct references to twenty-six
 * views and four nested bindings for included layouts, plus three bindable variables: a Media, a
 * DetailViewHolder.DetailActions and a DetailViewHolder.UgcVideoPageCallback. A concrete subclass
 * locates and casts every view, passes them through the constructor and implements the three
 * setters. Each nested binding is registered as contained, so work pending in an included layout
 * counts as pending for this binding too.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.auto.ugc.video.detail.DetailViewHolder;
import com.ss.android.auto.ugc.video.view.UgcVideoCarVideoGuideView;
import com.ss.android.auto.ugc.video.view.VideoDiggLayout;
import com.ss.android.globalcard.ui.view.VHeadView;

public abstract class UgcVideoBinding extends ViewDataBinding {
    /**
     * The bindable Media value; setMedia in the implementing class stores it here.
     */
    @Bindable
    protected Media mMedia;
    /**
     * Holds the DetailViewHolder.DetailActions value stored by setDiggInfo, whatever the field's
     * name suggests.
     */
    @Bindable
    protected DetailViewHolder.DetailActions mDiggInfo;
    /**
     * Holds the DetailViewHolder.UgcVideoPageCallback value stored by setCarInfo.
     */
    @Bindable
    protected DetailViewHolder.UgcVideoPageCallback mCarInfo;
    /**
     * Every view field is final and non-null, so callers can use it directly without a lookup by
     * id.
     */
    @NonNull
    public final UgcVideoCarVideoGuideView carVideoGuide;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final VideoDiggLayout diggLayout;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final LottieAnimationView diggAnimation;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout actionBarLeft;
    @NonNull
    public final LinearLayout actionBarCenter;
    @NonNull
    public final LinearLayout actionBarRight;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final LinearLayout footerLeft;
    @NonNull
    public final LinearLayout footerCenter;
    @NonNull
    public final LinearLayout footerRight;
    @NonNull
    public final LottieAnimationView likeAnimation;
    @NonNull
    public final RelativeLayout userRow;
    @NonNull
    public final RelativeLayout timeRow;
    @NonNull
    public final VHeadView headView;
    @NonNull
    public final SimpleDraweeView avatarDraweeView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    /**
     * A binding for an included layout; its own views are reached through this object rather than
     * through fields of this class.
     */
    @NonNull
    public final RelationInfoBaseBinding profileLoader;
    @NonNull
    public final RelationCardBinding commentPresenter;
    @NonNull
    public final RelationCardAltBaseBinding diggPresenter;
    @NonNull
    public final MotorAdBaseBinding sharePresenter;
    @NonNull
    public final TextView moreText;
    /**
     * Views arrive already located and cast by the subclass, so this class does no lookup; the
     * order of the arguments must match the parameter order exactly.
     */
    protected UgcVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , UgcVideoCarVideoGuideView carVideoGuide, TextView titleText, VideoDiggLayout diggLayout, FrameLayout playerContainer
        , ImageView avatarImage, ImageView coverImage, View divider, ImageView playIcon, LottieAnimationView diggAnimation
        , ImageView shareIcon, TextView countText, LinearLayout actionBarLeft, LinearLayout actionBarCenter
        , LinearLayout actionBarRight, ConstraintLayout headerLayout, LinearLayout footerLeft, LinearLayout footerCenter
        , LinearLayout footerRight, LottieAnimationView likeAnimation, RelativeLayout userRow, RelativeLayout timeRow
        , VHeadView headView, SimpleDraweeView avatarDraweeView, TextView nameText, TextView dateText
        , RelationInfoBaseBinding profileLoader, RelationCardBinding commentPresenter, RelationCardAltBaseBinding diggPresenter
        , MotorAdBaseBinding sharePresenter, TextView moreText) {
        // The 4 is the local observable-field count, which sizes the listener slots a subclass can
        // use for fields it watches.
        super(bindingComponent, root_, 4);
        this.carVideoGuide = carVideoGuide;
        this.titleText = titleText;
        this.diggLayout = diggLayout;
        this.playerContainer = playerContainer;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.divider = divider;
        this.playIcon = playIcon;
        this.diggAnimation = diggAnimation;
        this.shareIcon = shareIcon;
        this.countText = countText;
        this.actionBarLeft = actionBarLeft;
        this.actionBarCenter = actionBarCenter;
        this.actionBarRight = actionBarRight;
        this.headerLayout = headerLayout;
        this.footerLeft = footerLeft;
        this.footerCenter = footerCenter;
        this.footerRight = footerRight;
        this.likeAnimation = likeAnimation;
        this.userRow = userRow;
        this.timeRow = timeRow;
        this.headView = headView;
        this.avatarDraweeView = avatarDraweeView;
        this.nameText = nameText;
        this.dateText = dateText;
        this.profileLoader = profileLoader;
        // Each included binding is registered with setContainedBinding() right after it is assigned, so its changes
        // propagate to this parent binding.
        setContainedBinding(this.profileLoader);
        this.commentPresenter = commentPresenter;
        setContainedBinding(this.commentPresenter);
        this.diggPresenter = diggPresenter;
        setContainedBinding(this.diggPresenter);
        this.sharePresenter = sharePresenter;
        setContainedBinding(this.sharePresenter);
        this.moreText = moreText;
    }
    /**
     * Each setter accepts null; what a null does to the views is decided by the implementing
     * class.
     */
    public abstract void setMedia(@Nullable Media media);
    public abstract void setDiggInfo(@Nullable DetailViewHolder.DetailActions diggInfo);
    public abstract void setCarInfo(@Nullable DetailViewHolder.UgcVideoPageCallback carInfo);
}
