/*
 * Writes a guide-info bean's text into the guide row's text view. The constructor maps the
 * layout's views into an array and casts them into the base fields, then calls invalidateAll so
 * that a first pass runs. setGuideInfo or setVariable stores the bean and sets a dirty bit.
 * executeBindings then reads and clears the bits under the object lock and writes the text.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.auto.ugc.video.UgcVideoBindingIds;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.MotorCarGuideInfoBean;

public final class CarGuideBindingImpl extends CarGuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon is found by this id and lands at index 2; the root (index 0) and text view
        // (index 1) are mapped through layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.b9k, 2);
    }
    @NonNull
    private final RelativeLayout guideRoot;
    /**
     * Bit 0x1 marks a new guideInfo and bit 0x2 a full invalidate; -1 sets every bit so a binding
     * is pending from the start.
     */
    private long dirtyFlags = -1L;
    public CarGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CarGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.guideRoot = (RelativeLayout) bindings[0];
        this.guideRoot.setTag(null);
        this.guideText.setTag(null);
        // registers this binding on its root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit is set, but it still passes the 0x3 mask in
                // executeBindings (2 & 3 = 2), so the text is written even if no bean was ever
                // set.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setGuideInfo(@Nullable MotorCarGuideInfoBean GuideInfo) {
        this.mGuideInfo = GuideInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(UgcVideoBindingIds.guideInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step, so a setter racing this pass re-marks
            // the flags for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MotorCarGuideInfoBean mGuideInfo = this.mGuideInfo;
        java.lang.String mGuideInfoText = null;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves the text null, and that null is what gets passed to the text
            // adapter.
            if (mGuideInfo != null) {
                mGuideInfoText = mGuideInfo.text;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guideText, mGuideInfoText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A non-bean value for this id fails the cast with ClassCastException.
        if (UgcVideoBindingIds.guideInfo == variableId) {
            setGuideInfo((MotorCarGuideInfoBean) variable);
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
