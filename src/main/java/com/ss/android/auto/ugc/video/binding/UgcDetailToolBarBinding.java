/*
 * Maps a toolbar layout that includes a nested layout bound as a VideoDetailBinding, and forwards
 * binding work to that child. invalidateAll() invalidates both, and hasPendingBindings() asks
 * both. executeBindings() clears its own flag and then runs the child's pending bindings. It has
 * no variables of its own, so its work is keeping the included binding in step.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.autoprice.R;

public final class UgcDetailToolBarBinding extends UgcDetailToolBarBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @Nullable
    private final VideoDetailBinding mboundView01;
    @NonNull
    private final RelativeLayout root;

    static {
        // The view in slot 0 contains an include tagged comment_list, and its binding is placed in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"comment_list"}, new int[]{1}, new int[]{R.layout.er});
        sViewsWithIds = new SparseIntArray();
        // Views found by id: slot 2 becomes toolbar and slot 3 becomes top.
        sViewsWithIds.put(R.id.a90, 2);
        sViewsWithIds.put(R.id.b9u, 3);
    }

    public UgcDetailToolBarBinding(@Nullable DataBindingComponent bindingcomponent, @NonNull View root) {
        this(bindingcomponent, root, mapBindings(bindingcomponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UgcDetailToolBarBinding(DataBindingComponent bindingcomponent, View root, Object[] bindings) {
        super(bindingcomponent, root, (View) bindings[3], (UgcDetailToolBar) bindings[2]);
        this.mDirtyFlags = -1;
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.mboundView01 = (VideoDetailBinding) bindings[1];
        // Links the included binding to this one as its container.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Must come after mboundView01 is assigned, because invalidateAll() calls into it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Invalidates the child too, so the next pass rebinds the whole tree.
        this.mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this lock, since the child guards its own flags.
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this same pass.
        executeBindingsOn(this.mboundView01);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
