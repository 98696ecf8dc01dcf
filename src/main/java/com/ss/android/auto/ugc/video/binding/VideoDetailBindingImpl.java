/*
 * Finds the six detail-screen views once at construction and hands them to the base class. There
 * are no variables, so setVariable rejects every id and executeBindings only clears the dirty
 * flags. The pending state still cycles: invalidateAll marks it and the next executeBindings
 * clears it.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ss.android.auto.ugc.video.view.CommentLinearLayout;
import com.ss.android.auto.ugc.video.view.UgcVideoDescView;
import com.ss.android.auto.ugc.video.view.UgcVideoInfoView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.HeaderViewPager;

public final class VideoDetailBindingImpl extends VideoDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with these ids fill indices 1 to 5 of the bindings array; index 0 is the root, the
        // comment layout, which is mapped through its tag.
        sViewsWithIds.put(R.id.wi, 1);
        sViewsWithIds.put(R.id.wj, 2);
        sViewsWithIds.put(R.id.wk, 3);
        sViewsWithIds.put(R.id.wl, 4);
        sViewsWithIds.put(R.id.wm, 5);
    }
    /**
     * All bits are set at first so the binding reports pending work until executeBindings() runs.
     */
    private long dirtyFlags = -1L;
    public VideoDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 sizes the bindings array: one slot per mapped view, root included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[5]
            , (CommentLinearLayout) bindings[0]
            , (HeaderViewPager) bindings[2]
            , (LinearLayout) bindings[3]
            , (UgcVideoDescView) bindings[4]
            , (UgcVideoInfoView) bindings[1]
            );
        // The root is the only view mapped through a tag, so its tag is the only one cleared.
        this.commentLayout.setTag(null);
        // registers this binding on its root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because nothing is bound; it keeps hasPendingBindings true
                // until the next executeBindings.
                dirtyFlags = 1;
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
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
