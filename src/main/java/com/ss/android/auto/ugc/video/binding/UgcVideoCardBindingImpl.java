/*
 * Binds a video card layout to three variables: a page callback (carInfo), a Media item and an
 * actions callback (diggInfo). Taps on the card go back to that actions callback. Each setter
 * stores its value, ORs a dirty bit into mDirtyFlags and requests a rebind. executeBindings()
 * later takes and clears those bits under the lock and updates only the view groups whose mask
 * matches. The callback and the media's ugcDetail decide which of the four included layouts inside
 * playerContainer is visible, and relation and ad data are pushed into them before their own
 * bindings run. Click listeners are created once in the constructor, each with a position that
 * onPositionSelected() maps to one callback method.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcUser;
import com.ss.android.auto.ugc.video.UgcVideoBindingIds;
import com.ss.android.auto.ugc.video.detail.DetailViewHolder;
import com.ss.android.auto.ugc.video.click.PositionClickListener;
import com.ss.android.auto.ugc.video.helper.ScreenLayoutHelper;
import com.ss.android.auto.ugc.video.view.UgcVideoCarVideoGuideView;
import com.ss.android.auto.ugc.video.view.VideoDiggLayout;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.bean.CarTag;
import com.ss.android.globalcard.bean.MotorAdInfoBean;
import com.ss.android.globalcard.bean.MotorCarInfoBean;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.RelationInfo;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.helper.ActivityViewHelper;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class UgcVideoCardBindingImpl extends UgcVideoBinding implements PositionClickListener.PositionCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(32);
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at all bits set so every binding step runs on the first pass; invalidateAll() then narrows it to
     * 0x80.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view at binding index 0, kept only so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Receives the author's nickname under mask 0xa0, so it changes when media is set or on a full
     * rebind.
     */
    @NonNull
    private final TextView mboundView17;
    /**
     * Each listener below is created once in the constructor with a fixed position; the suffix of
     * the field name is not the position, so follow the constructor to see which tap reaches which
     * case of onPositionSelected().
     */
    @Nullable
    private final View.OnClickListener mboundView2;
    @Nullable
    private final View.OnClickListener mboundView24;
    @Nullable
    private final View.OnClickListener mboundView28;
    @Nullable
    private final View.OnClickListener mboundView29;
    @Nullable
    private final View.OnClickListener mboundView30;
    @Nullable
    private final View.OnClickListener mboundView31;
    @Nullable
    private final View.OnClickListener mboundView32;
    @Nullable
    private final View.OnClickListener mboundView33;

    static {
        includes.setIncludes(11, new String[]{"ugcvideo_include_car_series_1", "ugcvideo_include_car_series_2", "ugcvideo_poi_layout",
                "ugcvideo_spread_layout"}, new int[]{19, 20, 21, 22},
                new int[]{R.layout.yo, R.layout.yp, R.layout.ys, R.layout.yt});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.l, 23);
        viewsWithIds.put(R.id.al7, 24);
        viewsWithIds.put(R.id.al9, 25);
        viewsWithIds.put(R.id.alb, 26);
        viewsWithIds.put(R.id.alf, 27);
        viewsWithIds.put(R.id.alk, 28);
        viewsWithIds.put(R.id.alt, 29);
        viewsWithIds.put(R.id.alw, 30);
        viewsWithIds.put(R.id.aly, 31);
    }

    public UgcVideoCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 32-slot array, by binding tag for
        // most views and by the viewsWithIds table for the rest; the private constructor then
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, includes, viewsWithIds));
    }

    private UgcVideoCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot index chosen for each argument fixes which view every inherited field points
        // at; a wrong index binds data to the wrong view or throws ClassCastException.
        super(bindingComponent, root, (UgcVideoCarVideoGuideView) bindings[12], (TextView) bindings[7], (VideoDiggLayout) bindings[23],
                (FrameLayout) bindings[11], (ImageView) bindings[27], (ImageView) bindings[9], (View) bindings[29], (ImageView) bindings[30],
                (LottieAnimationView) bindings[3], (ImageView) bindings[31], (TextView) bindings[5], (LinearLayout) bindings[25],
                (LinearLayout) bindings[6], (LinearLayout) bindings[26], (ConstraintLayout) bindings[13], (LinearLayout) bindings[8],
                (LinearLayout) bindings[16], (LinearLayout) bindings[28], (LottieAnimationView) bindings[4], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[24], (VHeadView) bindings[2], (SimpleDraweeView) bindings[14], (TextView) bindings[10],
                (TextView) bindings[15], (RelationInfoBaseBinding) bindings[19], (RelationCardBinding) bindings[20],
                (RelationCardAltBaseBinding) bindings[21], (MotorAdBaseBinding) bindings[22], (TextView) bindings[18]);
        // Clearing the tags removes the markers mapBindings relied on, leaving each view's tag
        // free for other use.
        this.carVideoGuide.setTag(null);
        this.titleText.setTag(null);
        this.playerContainer.setTag(null);
        this.coverImage.setTag(null);
        this.diggAnimation.setTag(null);
        this.countText.setTag(null);
        this.actionBarCenter.setTag(null);
        this.headerLayout.setTag(null);
        this.footerLeft.setTag(null);
        this.footerCenter.setTag(null);
        this.likeAnimation.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.userRow.setTag(null);
        this.headView.setTag(null);
        this.avatarDraweeView.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.moreText.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Positions map to callback methods in onPositionSelected(): 1 avatar, 2 follow, 3 digg, 4
        // comment, 5 share, 6 tag, 7 enter, 8 avatar again.
        this.mboundView2 = new PositionClickListener(this, 2);
        this.mboundView24 = new PositionClickListener(this, 1);
        this.mboundView28 = new PositionClickListener(this, 8);
        this.mboundView29 = new PositionClickListener(this, 7);
        this.mboundView30 = new PositionClickListener(this, 6);
        this.mboundView31 = new PositionClickListener(this, 5);
        this.mboundView32 = new PositionClickListener(this, 4);
        this.mboundView33 = new PositionClickListener(this, 3);
        // Called last so every field, including the listeners that the 0x80 pass attaches, is
        // assigned before the first pass is scheduled.
        invalidateAll();
    }

    /**
     * 0x80 falls inside every mask executeBindings() tests (0xb0, 0xa0, 0x90, 0x80), so a full
     * pass rewrites all bound views, reattaches the click listeners and, through the calls below,
     * also refreshes the four included bindings.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        // The included bindings are invalidated too, because their views are redrawn only by their
        // own passes.
        this.profileLoader.invalidateAll();
        this.commentPresenter.invalidateAll();
        this.diggPresenter.invalidateAll();
        this.sharePresenter.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work while any own dirty bit is set or while any of the four included bindings still
     * has some; only the read of mDirtyFlags is under the lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.profileLoader.hasPendingBindings()) {
            return true;
        }
        if (this.commentPresenter.hasPendingBindings()) {
            return true;
        }
        if (this.diggPresenter.hasPendingBindings()) {
            return true;
        }
        if (this.sharePresenter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the value and marks bit 0x10; the views change in the next executeBindings(),
     * which uses it to recompute the user row margin, the count texts and which include is
     * visible.
     */
    @Override
    public final void setCarInfo(@Nullable DetailViewHolder.UgcVideoPageCallback CarInfo) {
        this.mCarInfo = CarInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(UgcVideoBindingIds.carInfo);
        super.requestRebind();
    }

    /**
     * Bit 0x20 falls in masks 0xb0 and 0xa0, so a new media rewrites nearly the whole card; only
     * the user row margin, masked by 0x90, keeps its previous value.
     */
    @Override
    public final void setMedia(@Nullable Media Media) {
        this.mMedia = Media;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(UgcVideoBindingIds.media);
        super.requestRebind();
    }

    @Override
    public final void setDiggInfo(@Nullable DetailViewHolder.DetailActions DiggInfo) {
        this.mDiggInfo = DiggInfo;
        synchronized (this) {
            // 0x40 triggers no view update in executeBindings(); the click handlers read mDiggInfo only when a
            // click happens.
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(UgcVideoBindingIds.diggInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits before any work means a setter called during this pass sets
        // a fresh bit and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Variables are read once into locals, so every value in this pass comes from the same
        // carInfo and media even if a setter runs meanwhile.
        DetailViewHolder.UgcVideoPageCallback carInfoValue = this.mCarInfo;
        Media mediaValue = this.mMedia;
        // dirty bits: 0x10 car info, 0x20 media, 0x80 full rebind
        long dirtyContent = dirtyFlags & 0xb0L;
        int nameTextVisibility;
        int relationCardVisibility;
        int adVisibility;
        int carVideoGuideVisibility;
        int moreTextVisibility;
        int containerVisibility;
        int carLogoVisibility;
        int userRowBottomMargin;
        String titleString;
        Drawable coverDrawable;
        String countString;
        String nameString;
        SpannableString moreString;
        String avatarUrl;
        String carImgUrl;
        String carTagName;
        MotorAdInfoBean motorAdInfo;
        int relationInfoVisibility;
        int relationCardAltVisibility;
        String authorNickname;
        RelationInfo relationInfo;
        if (dirtyContent != 0L) {
            // Example: a non-null callback on a screen that is not compact gives a 47 dp bottom
            // margin, and anything else gives 0; the result is written only under mask 0x90.
            if ((dirtyFlags & 0x90L) != 0L && carInfoValue != null && !ScreenLayoutHelper.getInstance().isCompact()) {
                userRowBottomMargin = LayoutUtils.dpToPx(47.0F);
            } else {
                userRowBottomMargin = 0;
            }
            MotorUgcInfoBean ugcDetailValue;
            if (mediaValue != null) {
                ugcDetailValue = mediaValue.ugcDetail;
            } else {
                ugcDetailValue = null;
            }
            boolean hasMotorTitle;
            boolean bindRelationUI;
            boolean bindInfo1UI;
            boolean bindInfo2UI;
            boolean bindContainerUI;
            boolean bindAdUI;
            boolean bindGuideUI;
            // At most one relation include is chosen, by relation_info.style (3 shows
            // profileLoader, 1 shows diggPresenter, 2 shows commentPresenter), and only when
            // neither hasGuideVideo nor hasPoiAd is true for this media.
            if (carInfoValue != null) {
                // The ad include (sharePresenter) follows hasPoiAd alone, whatever the guide or
                // style.
                bindAdUI = carInfoValue.hasPoiAd(mediaValue);
                if (!carInfoValue.hasGuideVideo(mediaValue) && !carInfoValue.hasPoiAd(mediaValue) && mediaValue != null
                        && mediaValue.ugcDetail != null && mediaValue.ugcDetail.relation_info != null
                        && mediaValue.ugcDetail.relation_info.style == 3) {
                    bindInfo1UI = true;
                } else {
                    bindInfo1UI = false;
                }
                if (!carInfoValue.hasGuideVideo(mediaValue) && !carInfoValue.hasPoiAd(mediaValue) && mediaValue != null
                        && mediaValue.ugcDetail != null && mediaValue.ugcDetail.relation_info != null
                        && mediaValue.ugcDetail.relation_info.style == 1) {
                    bindInfo2UI = true;
                } else {
                    bindInfo2UI = false;
                }
                if (!carInfoValue.hasGuideVideo(mediaValue) && !carInfoValue.hasPoiAd(mediaValue) && mediaValue != null
                        && mediaValue.ugcDetail != null && mediaValue.ugcDetail.relation_info != null
                        && mediaValue.ugcDetail.relation_info.style == 2) {
                    bindRelationUI = true;
                } else {
                    bindRelationUI = false;
                }
                // playerContainer stays visible when hasGuideVideo or hasPoiAd is true or the
                // relation style is 1, 2 or 3, and is hidden otherwise. Example: style 5 with
                // neither gives GONE, while style 5 with a guide video keeps it visible with every
                // relation include hidden.
                if (!carInfoValue.hasGuideVideo(mediaValue) && !carInfoValue.hasPoiAd(mediaValue)
                        && (mediaValue == null || mediaValue.ugcDetail == null || mediaValue.ugcDetail.relation_info == null
                        || mediaValue.ugcDetail.relation_info.style != 1 && mediaValue.ugcDetail.relation_info.style != 2
                        && mediaValue.ugcDetail.relation_info.style != 3)) {
                    bindContainerUI = false;
                } else {
                    bindContainerUI = true;
                }
                if (mediaValue != null && mediaValue.ugcDetail != null && !TextUtils.isEmpty(mediaValue.ugcDetail.motor_title)) {
                    hasMotorTitle = true;
                } else {
                    hasMotorTitle = false;
                }
                bindGuideUI = carInfoValue.hasGuideVideo(mediaValue);
                // moreText always receives the callback's built title here, but it is shown only
                // when ugcDetail.motor_title is non-empty.
                moreString = carInfoValue.buildMotorTitle(mediaValue);
            } else {
                // Without a callback, all includes, the guide and moreText are hidden; below,
                // nameText is also hidden and the counts and cover are cleared.
                moreString = null;
                hasMotorTitle = false;
                bindRelationUI = false;
                bindInfo1UI = false;
                bindInfo2UI = false;
                bindContainerUI = false;
                bindAdUI = false;
                bindGuideUI = false;
            }
            if (dirtyContent != 0L) {
                if (bindAdUI) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                if (bindInfo1UI) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                if (bindInfo2UI) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                if (bindRelationUI) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                if (bindContainerUI) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                dirtyFlags = hasMotorTitle ? dirtyFlags | 0x80000L : dirtyFlags | 0x40000L;
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                if (bindGuideUI) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // Mask 0xa0 means media changed or a full rebind is due; only then are the nested
            // profile, car, relation and ad beans read, each step tolerating a null parent.
            long dirtyMedia = dirtyFlags & 0xa0L;
            if (dirtyMedia != 0L) {
                MotorProfileInfoBean motorProfileInfo;
                MotorCarInfoBean motorCarInfo;
                if (ugcDetailValue != null) {
                    motorProfileInfo = ugcDetailValue.motor_profile_info;
                    relationInfo = ugcDetailValue.relation_info;
                    motorCarInfo = ugcDetailValue.motor_car_info;
                    motorAdInfo = ugcDetailValue.motor_ad_info;
                } else {
                    motorProfileInfo = null;
                    motorAdInfo = null;
                    motorCarInfo = null;
                    relationInfo = null;
                }
                if (motorProfileInfo != null) {
                    avatarUrl = motorProfileInfo.avatar_url;
                } else {
                    avatarUrl = null;
                }
                if (motorCarInfo != null) {
                    carImgUrl = motorCarInfo.img_url;
                } else {
                    carImgUrl = null;
                }
                // An empty or null car image URL hides the car logo (GONE); otherwise it is
                // VISIBLE.
                boolean carImgEmpty = TextUtils.isEmpty(carImgUrl);
                if (dirtyMedia != 0L) {
                    dirtyFlags = carImgEmpty ? dirtyFlags | 0x800000L : dirtyFlags | 0x400000L;
                }
                if (carImgEmpty) {
                    carLogoVisibility = View.GONE;
                } else {
                    carLogoVisibility = View.VISIBLE;
                }
            } else {
                avatarUrl = null;
                motorAdInfo = null;
                carImgUrl = null;
                relationInfo = null;
                carLogoVisibility = View.VISIBLE;
            }
            boolean notOwnProfile;
            if (carInfoValue != null) {
                // The count strings and the cover drawable come from static helpers and the
                // callback, each given ugcDetailValue, which is null when media is.
                countString = DetailViewHolder.UgcVideoPageCallback.countText(ugcDetailValue);
                titleString = DetailViewHolder.UgcVideoPageCallback.commentCountText(ugcDetailValue);
                // nameText is hidden only for a logged-in user viewing their own profile: user id
                // 42 with profile user_id "42" gives GONE, while a logged-out user or a missing
                // profile gives VISIBLE.
                if (ugcDetailValue != null && (ugcDetailValue.motor_profile_info != null && SpipeData.getInstance().isLogin())
                        && TextUtils.equals(String.valueOf(SpipeData.getInstance().getUserId()), ugcDetailValue.motor_profile_info.user_id)) {
                    notOwnProfile = false;
                } else {
                    notOwnProfile = true;
                }
                nameString = DetailViewHolder.UgcVideoPageCallback.shareCountText(ugcDetailValue);
                coverDrawable = carInfoValue.avatarDrawable(ugcDetailValue);
            } else {
                nameString = null;
                coverDrawable = null;
                countString = null;
                titleString = null;
                notOwnProfile = false;
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                if (notOwnProfile) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if (bindAdUI) {
                adVisibility = View.VISIBLE;
            } else {
                adVisibility = View.GONE;
            }
            // Each boolean becomes VISIBLE or GONE for one include; these are the values the 0xb0
            // block below applies.
            relationInfoVisibility = bindInfo1UI ? View.VISIBLE : View.GONE;
            relationCardAltVisibility = bindInfo2UI ? View.VISIBLE : View.GONE;
            if (bindRelationUI) {
                relationCardVisibility = View.VISIBLE;
            } else {
                relationCardVisibility = View.GONE;
            }
            containerVisibility = bindContainerUI ? View.VISIBLE : View.GONE;
            if (hasMotorTitle) {
                moreTextVisibility = View.VISIBLE;
            } else {
                moreTextVisibility = View.GONE;
            }
            // The guide is INVISIBLE, not VISIBLE, when shown: it keeps its space, and other
            // code must make it visible.
            carVideoGuideVisibility = bindGuideUI ? View.INVISIBLE : View.GONE;
            if (notOwnProfile) {
                nameTextVisibility = View.VISIBLE;
            } else {
                nameTextVisibility = View.GONE;
            }
            // Nickname and label are read straight from media, independent of the callback, so
            // they are filled even when carInfo is null.
            if ((dirtyFlags & 0xa0L) != 0L) {
                UgcUser author;
                List<CarTag> autoLabelConfig;
                if (mediaValue != null) {
                    autoLabelConfig = mediaValue.auto_label_config;
                    author = mediaValue.author;
                } else {
                    author = null;
                    autoLabelConfig = null;
                }
                CarTag carTag;
                // Only the first label is used; a null or empty list leaves dateText with null
                // text.
                if (autoLabelConfig != null && !autoLabelConfig.isEmpty()) {
                    carTag = autoLabelConfig.get(0);
                } else {
                    carTag = null;
                }
                authorNickname = author != null ? author.nickname : null;
                if (carTag != null) {
                    carTagName = carTag.name;
                } else {
                    carTagName = null;
                }
            } else {
                authorNickname = null;
                carTagName = null;
            }
        } else {
            // Reached only when none of 0x10, 0x20 and 0x80 is set, for example when only diggInfo
            // changed. Every view update below is masked by a subset of 0xb0, so these defaults
            // are never written and only the included bindings run.
            nameTextVisibility = View.VISIBLE;
            relationCardVisibility = View.VISIBLE;
            adVisibility = View.VISIBLE;
            carVideoGuideVisibility = View.VISIBLE;
            moreTextVisibility = View.VISIBLE;
            containerVisibility = View.VISIBLE;
            carLogoVisibility = View.VISIBLE;
            userRowBottomMargin = 0;
            titleString = null;
            coverDrawable = null;
            countString = null;
            nameString = null;
            moreString = null;
            authorNickname = null;
            avatarUrl = null;
            carImgUrl = null;
            carTagName = null;
            relationInfo = null;
            motorAdInfo = null;
            relationInfoVisibility = View.VISIBLE;
            relationCardAltVisibility = View.VISIBLE;
        }
        // Each include's visibility is set here, but its data only under 0xa0 below, so a
        // callback-only change re-evaluates visibility against the data the includes already hold.
        if ((dirtyFlags & 0xb0L) != 0L) {
            this.carVideoGuide.setVisibility(carVideoGuideVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
            this.playerContainer.setVisibility(containerVisibility);
            this.coverImage.setImageDrawable(coverDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameString);
            this.nameText.setVisibility(nameTextVisibility);
            this.profileLoader.getRoot().setVisibility(relationInfoVisibility);
            this.commentPresenter.getRoot().setVisibility(relationCardVisibility);
            this.diggPresenter.getRoot().setVisibility(relationCardAltVisibility);
            this.sharePresenter.getRoot().setVisibility(adVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreText, moreString);
            this.moreText.setVisibility(moreTextVisibility);
        }
        // Listeners never change after construction, so they are attached only on a full rebind;
        // for example, a tap on headView reaches position 1 and footerCenter reaches position 8,
        // both ending in onAvatarClick.
        if ((dirtyFlags & 0x80L) != 0L) {
            ActivityViewHelper.bindClick(this.playerContainer, this.mboundView30);
            ActivityViewHelper.bindClick(this.diggAnimation, this.mboundView2);
            ActivityViewHelper.bindClick(this.actionBarCenter, this.mboundView32);
            ActivityViewHelper.bindClick(this.headerLayout, this.mboundView29);
            ActivityViewHelper.bindClick(this.footerLeft, this.mboundView31);
            ActivityViewHelper.bindClick(this.footerCenter, this.mboundView28);
            ActivityViewHelper.bindClick(this.likeAnimation, this.mboundView33);
            ActivityViewHelper.bindClick(this.headView, this.mboundView24);
        }
        if ((dirtyFlags & 0xa0L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, authorNickname);
            // Both loads are called with whatever URL was found, null included; the avatar goes to
            // headView and the car image to avatarDraweeView.
            FrescoUtils.loadImage(this.headView, avatarUrl, LayoutUtils.dpToPx(48.0F), LayoutUtils.dpToPx(48.0F));
            this.avatarDraweeView.setVisibility(carLogoVisibility);
            FrescoUtils.loadImage(this.avatarDraweeView, carImgUrl, LayoutUtils.dpToPx(36.0F), LayoutUtils.dpToPx(24.0F));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, carTagName);
            // Data reaches the included bindings before executeBindingsOn below, so they render it
            // in this same pass.
            this.profileLoader.setRelationInfo(relationInfo);
            this.commentPresenter.setRelationInfo(relationInfo);
            this.diggPresenter.setRelationInfo(relationInfo);
            this.sharePresenter.setMotorAdInfo(motorAdInfo);
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            LayoutUtils.setMargins(this.userRow, -100, -100, -100, userRowBottomMargin);
        }
        // The included bindings are flushed on every pass, even one with no own bits, so their
        // pending work runs together with the parent's.
        executeBindingsOn(this.profileLoader);
        executeBindingsOn(this.commentPresenter);
        executeBindingsOn(this.diggPresenter);
        executeBindingsOn(this.sharePresenter);
    }

    /**
     * Reads mMedia and mDiggInfo at tap time rather than bound copies, so a tap sees the latest
     * setter values even before the next pass; with no actions callback, or an unknown position, a
     * tap does nothing.
     */
    @Override
    public final void onPositionSelected(int position) {
        switch (position) {
            case 1: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onAvatarClick(media);
                    return;
                }
                break;
            }
            case 2: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onFollowClick(media);
                    return;
                }
                break;
            }
            case 3: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onDiggClick(media);
                }
                break;
            }
            case 4: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onCommentClick(media);
                    return;
                }
                break;
            }
            case 5: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onShareClick(media);
                    return;
                }
                break;
            }
            case 6: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onTagClick(media);
                    return;
                }
                break;
            }
            case 7: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onEnterClick(media);
                    return;
                }
                break;
            }
            case 8: {
                Media media = this.mMedia;
                DetailViewHolder.DetailActions callback = this.mDiggInfo;
                if (callback != null) {
                    callback.onAvatarClick(media);
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true only for the three variable ids this layout declares; any other id is left
     * untouched and reported with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (UgcVideoBindingIds.carInfo == variableId) {
            setCarInfo((DetailViewHolder.UgcVideoPageCallback) variable);
        } else if (UgcVideoBindingIds.media == variableId) {
            setMedia((Media) variable);
        } else if (UgcVideoBindingIds.diggInfo == variableId) {
            setDiggInfo((DetailViewHolder.DetailActions) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Always false, so a field change reported to this binding never marks it dirty; only the
     * setters above schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
