/*
 * Fills a user-info header from a UgcUserInfoBean: the name, the avatar, an answer medal image, an
 * auth badge whose drawable depends on auth_v_type, and an auth description. The setters record
 * which variable changed in mDirtyFlags and request a rebind. executeBindings snapshots and clears
 * the flags, then works out the text, image URLs, a drawable id and three visibilities. It writes
 * only the views whose inputs changed. The badge, medal and description need a presenter, while
 * the name and avatar follow the bean alone.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.BR;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;
import com.ss.android.globalcard.binding2.MotorCardUtils;

public final class UgcUserInfoBindingImpl extends UgcUserInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen unbound view ids fill slots 6 to 18. Slots 0 to 5 are the bound views: the root
     * layout, avatar, medal image, name, secondary image and description.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the presenter, bit 2 the user info and bit 4 a full invalidation. Mask 7 means any
     * of them, and mask 6 excludes a presenter-only change.
     */
    private long mDirtyFlags;
    /**
     * Holds the root layout from slot 0, which the base class has no field for.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ns, 6);
        sViewsWithIds.put(R.id.aby, 7);
        sViewsWithIds.put(R.id.abz, 8);
        sViewsWithIds.put(R.id.ac2, 9);
        sViewsWithIds.put(R.id.ac1, 10);
        sViewsWithIds.put(R.id.ny, 11);
        sViewsWithIds.put(R.id.nz, 12);
        sViewsWithIds.put(R.id.o0, 13);
        sViewsWithIds.put(R.id.ac4, 14);
        sViewsWithIds.put(R.id.ac5, 15);
        sViewsWithIds.put(R.id.ac6, 16);
        sViewsWithIds.put(R.id.ac7, 17);
        sViewsWithIds.put(R.id.a9_, 18);
    }

    public UgcUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private UgcUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot numbers. For
        // example, dislikeTagView is slot 16 and avatarView is slot 1.
        super(bindingComponent, root, (RelativeLayout) bindings[16], (ImageView) bindings[17], (FrameLayout) bindings[6], (FrameLayout) bindings[11], (ImageView) bindings[13], (ImageView) bindings[2], (ImageView) bindings[15], (LinearLayout) bindings[8], (RelativeLayout) bindings[14], (RelativeLayout) bindings[10], (SimpleDraweeView) bindings[1], (ImageView) bindings[7], (SimpleDraweeView) bindings[4], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[3], (VpRecommendUsers) bindings[18]);
        this.mDirtyFlags = -1L;
        this.imageMedal.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.secondaryImageView.setTag(null);
        this.textDesc.setTag(null);
        this.userNameView.setTag(null);
        setRootTag(root);
        // The -1 set above is overwritten with bit 4, so the first pass writes every bound view.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // com.ss.android.globalcard.binding.UgcUserInfoBinding
    public final void setPresenter(@Nullable MotorCardUtils presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.UgcUserInfoBinding
    public final void setUserInfo(@Nullable UgcUserInfoBean userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected final void executeBindings() {
        long dirtyFlags;
        int imageMedalVisibility;
        int imageMedalResId;
        int authDescVisibility;
        int medalViewVisibility;
        String authDesc;
        String answerMedalUrl;
        String avatarUrl;
        String name;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MotorCardUtils motorCardUtils = this.mPresenter;
        UgcUserInfoBean ugcUserInfoBean = this.mUserInfo;
        long anyDirty = dirtyFlags & 7;
        int visible = 0;
        if (anyDirty != 0) {
            // The name, avatar URL and answer medal URL are re-read only when the bean or
            // invalidate bit is set. Otherwise they stay null but are not written, because the
            // same mask 6 guards their use below.
            if ((dirtyFlags & 6) != 0) {
                MotorAuthShowInfo motorAuthShowInfo;
                if (ugcUserInfoBean != null) {
                    motorAuthShowInfo = ugcUserInfoBean.motorAuthShowInfo;
                    name = ugcUserInfoBean.name;
                    avatarUrl = ugcUserInfoBean.avatarUrl;
                } else {
                    motorAuthShowInfo = null;
                    avatarUrl = null;
                    name = null;
                }
                answerMedalUrl = motorAuthShowInfo != null ? motorAuthShowInfo.answer_medal_url : null;
            } else {
                answerMedalUrl = null;
                avatarUrl = null;
                name = null;
            }
            boolean authVisible;
            boolean authDescExist;
            boolean authMedalable;
            // Without a presenter every auth value falls back to off: no drawable, no description
            // text, and GONE for the badge, medal image and description.
            if (motorCardUtils != null) {
                if (ugcUserInfoBean != null && ugcUserInfoBean.motorAuthShowInfo != null) {
                    // Example: auth_v_type 2 picks the second drawable and makes the badge
                    // visible. Type 0 or 4 gives resource 0 and a hidden badge.
                    switch (ugcUserInfoBean.motorAuthShowInfo.auth_v_type) {
                        case 1:
                            imageMedalResId = R.drawable.adw;
                            break;
                        case 2:
                            imageMedalResId = R.drawable.acj;
                            break;
                        case 3:
                            imageMedalResId = R.drawable.aef;
                            break;
                        default:
                            imageMedalResId = 0;
                            break;
                    }
                } else {
                    imageMedalResId = 0;
                }
                // The secondary medal image is shown only when answer_medal_url is a non-empty
                // string. A null bean or null auth info hides it.
                if (ugcUserInfoBean != null && ugcUserInfoBean.motorAuthShowInfo != null && !TextUtils.isEmpty(ugcUserInfoBean.motorAuthShowInfo.answer_medal_url)) {
                    authMedalable = true;
                } else {
                    authMedalable = false;
                }
                // getAuthDesc is called again below for the emptiness check. The text written and
                // the visibility decision therefore come from two separate calls.
                authDesc = MotorCardUtils.getAuthDesc(ugcUserInfoBean);
                if (ugcUserInfoBean != null && ugcUserInfoBean.motorAuthShowInfo != null) {
                    int authVType = ugcUserInfoBean.motorAuthShowInfo.auth_v_type;
                    // only auth types 1 to 3 have a badge
                    if (authVType == 1 || authVType == 2 || authVType == 3) {
                        authVisible = true;
                    } else {
                        authVisible = false;
                    }
                } else {
                    authVisible = false;
                }
                authDescExist = !TextUtils.isEmpty(MotorCardUtils.getAuthDesc(ugcUserInfoBean));
            } else {
                authVisible = false;
                authDescExist = false;
                imageMedalResId = 0;
                authMedalable = false;
                authDesc = null;
            }
            if (anyDirty != 0) {
                if (authMedalable) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (authVisible) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (authDescExist) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE for the three auth views.
            medalViewVisibility = authMedalable ? 0 : 8;
            imageMedalVisibility = authVisible ? 0 : 8;
            authDescVisibility = !authDescExist ? 8 : visible;
        } else {
            imageMedalVisibility = 0;
            imageMedalResId = 0;
            authDescVisibility = 0;
            medalViewVisibility = 0;
            authDesc = null;
            answerMedalUrl = null;
            avatarUrl = null;
            name = null;
        }
        // Example: a presenter-only change (bit 1) recomputes and applies the badge, medal
        // visibility and description from the current bean. It skips the name and images below,
        // since 1 & 6 is zero.
        if ((dirtyFlags & 7) != 0) {
            this.imageMedal.setVisibility(imageMedalVisibility);
            // With resource 0 the previous image stays on the view. In every such case the view is
            // also hidden, since the same conditions make authVisible false.
            if (this.imageMedal != null && imageMedalResId != 0) {
                this.imageMedal.setImageResource(imageMedalResId);
            }
            this.secondaryImageView.setVisibility(medalViewVisibility);
            TextViewBindingAdapter.setText(this.textDesc, authDesc);
            this.textDesc.setVisibility(authDescVisibility);
        }
        if ((dirtyFlags & 6) != 0) {
            // bindImage receives each URL with a fixed pair of size values for that image. A null
            // URL is passed on as it is.
            BindingAdapters.bindImage(this.avatarView, avatarUrl, 36, 36);
            BindingAdapters.bindImage(this.secondaryImageView, answerMedalUrl, 14, 17);
            // The user name is written into userNameView, not timeView; timeView is not bound here.
            TextViewBindingAdapter.setText(this.userNameView, name);
        }
    }

    /**
     * Returns true for the presenter and user-info ids after calling the matching setter, and
     * false otherwise. A wrong value type for a matching id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((MotorCardUtils) variable);
        } else if (BR.userInfo == variableId) {
            setUserInfo((UgcUserInfoBean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is no change to take up.
        return false;
    }
}
