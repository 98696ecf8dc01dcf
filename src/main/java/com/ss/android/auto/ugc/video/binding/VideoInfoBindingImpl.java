/*
 * Writes a title string into the info text view. The constructor maps five views, passes four to
 * the base class, keeps the layout root privately and then invalidates so that a first pass runs.
 * setTitle or setVariable stores the title and marks bit 0x1. executeBindings snapshots and clears
 * the flags, then sets the text when the title bit or the invalidate bit 0x2 is set.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.auto.ugc.video.UgcVideoBindingIds;
import com.ss.android.autoprice.R;

public final class VideoInfoBindingImpl extends VideoInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l6, 2);
        sViewsWithIds.put(R.id.kc, 3);
        // These ids fill indices 2 to 4; the root at 0 and the text view at 1 come from layout
        // tags, which the constructor clears.
        sViewsWithIds.put(R.id.ks, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 marks a binding pending before the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;
    public VideoInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.infoText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // registers this binding on its root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear of the new title before the rebind is scheduled; the text view itself
        // changes only when executeBindings runs.
        notifyPropertyChanged(UgcVideoBindingIds.title);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String mTitle = this.mTitle;

        // After invalidateAll alone, 0x2 & 0x3 = 2, so the text is written even if setTitle was
        // never called, and a null title is passed through as is.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, mTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (UgcVideoBindingIds.title == variableId) {
            // A non-String value for the title id fails the cast with ClassCastException.
            setTitle((String) variable);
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
