/*
 * Binds a RelationInfo to a small card. setRelationInfo() stores it, sets dirty bit 1 and
 * schedules a rebind. executeBindings() then loads img_url into the image and puts title into the
 * text. mDirtyFlags is read and cleared under synchronized(this), so a setter racing a rebind
 * keeps its bit for the next pass. The flow matches RelationCardImageBinding except for the two
 * numbers passed to FrescoUtils.loadImage().
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.ugc.video.UgcVideoBindingIds;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.RelationInfo;
import com.ss.android.image.FrescoUtils;

public final class RelationCardAltBinding extends RelationCardAltBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Slot 3, found by id rather than by tag, becomes linearCard. The root is slot 0, the
        // image slot 1 and the title slot 2.
        sViewsWithIds.put(R.id.b9r, 3);
    }

    public RelationCardAltBinding(@Nullable DataBindingComponent bindingcomponent, @NonNull View root) {
        // mapBindings() fills the 4-slot array that the private constructor casts apart.
        this(bindingcomponent, root, mapBindings(bindingcomponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RelationCardAltBinding(DataBindingComponent bindingcomponent, View root, Object[] bindings) {
        super(bindingcomponent, root, (LinearLayout) bindings[3], (SimpleDraweeView) bindings[1], (TextView) bindings[2]);
        // Replaced by invalidateAll() before the constructor returns.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the binding tags from the views bound by tag. setRootTag() then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.sdvImg.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks "invalidate all", which the 3 mask in executeBindings() covers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setRelationInfo(@Nullable RelationInfo RelationInfo) {
        // Set before the dirty bit, so the rebind that clears bit 1 reads this value.
        this.mRelationInfo = RelationInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(UgcVideoBindingIds.relationInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        String sdvImgUrl = null;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so bits set during the pass survive
            // for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RelationInfo relationInfo = this.mRelationInfo;
        String tvTitle2 = null;
        // With a null mRelationInfo both values stay null, so a rebind empties the title and
        // passes a null URL.
        if ((3 & dirtyFlags) != 0 && relationInfo != null) {
            sdvImgUrl = relationInfo.img_url;
            tvTitle2 = relationInfo.title;
        }
        if ((3 & dirtyFlags) != 0) {
            // Runs on every pass that sees bit 1 or bit 2, whether or not the URL changed.
            FrescoUtils.loadImage(this.sdvImg, sdvImgUrl, 20, 20);
            TextViewBindingAdapter.setText(this.tvTitle, tvTitle2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (UgcVideoBindingIds.relationInfo == variableId) {
            // True only for the relationInfo id. Any other id is reported back as not handled.
            setRelationInfo((RelationInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
