/*
 * Concrete binding for the video card. The constructor maps the inflated layout into 15 slots,
 * passes fourteen of them to the base class and calls invalidateAll. Setting the model or
 * invalidating raises bits in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits, then writes the model's content into contentText, the only view this binding
 * updates. Reads and writes of mDirtyFlags are synchronized on the binding, so a setter running
 * during a pass raises bits for the next pass.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.RCRelativeLayout;
import com.ss.android.globalcard.BR;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

public final class DriversVideoBindingImpl extends DriversVideoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps thirteen view ids to slots 2 to 14 of the bindings array. Slot 0 (the root) and slot 1
     * (contentText) are found by their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 marks a new model and 0x2 marks invalidateAll. The constructor replaces the initial -1
     * with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ImpressionRelativeLayout mRoot;

    public DriversVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DriversVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order does not follow the parameter order. For example, contentText comes from
        // slot 1 and container from slot 8, matching the sViewsWithIds entries.
        super(bindingComponent, root, (FrameLayout) bindings[8], (SimpleDraweeView) bindings[3], (View) bindings[14], (ImageView) bindings[10], (ImageView) bindings[13], (ImageView) bindings[11], (LinearLayout) bindings[9], (RCRelativeLayout) bindings[2], (SimpleDraweeView) bindings[6], (View) bindings[4], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[1]);
        this.mRoot = (ImpressionRelativeLayout) bindings[0];
        // The root and contentText were found by their tags, which are cleared here. setRootTag
        // then stores this binding on the root.
        this.mRoot.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any earlier bits. That is enough, because executeBindings
            // treats any bit in 0x3 as a full refresh.
            mDirtyFlags = 0x2;
        }
        this.requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void setDriversVideo(@Nullable DriversVideoModel DriversVideo) {
        // The field is written before the bit is raised, so the pass triggered by requestRebind
        // reads the new model.
        this.driversVideo = DriversVideo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.driversVideo);
        super.requestRebind();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;

        String driversVideoContent = null;

        synchronized (this) {
            // The flags are copied and cleared in one synchronized step, so each change is
            // consumed by exactly one pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DriversVideoModel DriversVideo = this.driversVideo;
        // A dirty value of 0x1, 0x2 or 0x3 rebinds the text. A null model writes null, which
        // clears contentText.
        if ((dirtyFlags & 0x3L) != 0) {
            driversVideoContent = DriversVideo != null ? DriversVideo.content : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, driversVideoContent);
        }
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 2 to 14 in the bindings array that mapBindings returns.
        sViewsWithIds.put(R.id.aec, 2);
        sViewsWithIds.put(R.id.ac_, 3);
        sViewsWithIds.put(R.id.aed, 4);
        sViewsWithIds.put(R.id.aee, 5);
        sViewsWithIds.put(R.id.aaf, 6);
        sViewsWithIds.put(R.id.a20, 7);
        sViewsWithIds.put(R.id.aef, 8);
        sViewsWithIds.put(R.id.abu, 9);
        sViewsWithIds.put(R.id.abw, 10);
        sViewsWithIds.put(R.id.aeg, 11);
        sViewsWithIds.put(R.id.abk, 12);
        sViewsWithIds.put(R.id.ade, 13);
        sViewsWithIds.put(R.id.aeh, 14);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.driversVideo, so a caller can tell that the
        // variable does not belong to this layout.
        if (BR.driversVideo == variableId) {
            setDriversVideo((DriversVideoModel) variable);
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
