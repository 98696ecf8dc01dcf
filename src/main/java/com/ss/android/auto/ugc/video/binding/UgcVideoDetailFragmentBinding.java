/*
 * Maps an 8-slot video detail layout onto the fields of UgcVideoGuideBinding and relays binding
 * work to the included bottom layout, held as includedBinding. invalidateAll() invalidates both,
 * and hasPendingBindings() asks both. executeBindings() clears its own flag and then runs the
 * child's pending bindings. It binds no variables and watches no fields, so it only keeps the
 * included binding in step with its own cycle.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;

public final class UgcVideoDetailFragmentBinding extends UgcVideoGuideBinding {
    /**
     * Sized 8, the same slot count passed to mapBindings().
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ImpressionRelativeLayout mboundView0;

    static {
        // Inside the view at slot 1, an include tagged item_ugc_video_detail_fragment_bottom
        // yields the binding in slot 5. That binding is cast to UgcVideoBinding for the super
        // constructor.
        sIncludes.setIncludes(1, new String[]{"item_ugc_video_detail_fragment_bottom"}, new int[]{5}, new int[]{R.layout.pb});
        sViewsWithIds = new SparseIntArray();
        // Slots 3, 4, 6 and 7 are found by id. Slots 0 to 2 come from binding tags.
        sViewsWithIds.put(R.id.c4, 3);
        sViewsWithIds.put(R.id.c5, 4);
        sViewsWithIds.put(R.id.ly, 6);
        sViewsWithIds.put(R.id.c6, 7);
    }

    public UgcVideoDetailFragmentBinding(@Nullable DataBindingComponent bindingcomponent, @NonNull View root) {
        this(bindingcomponent, root, mapBindings(bindingcomponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UgcVideoDetailFragmentBinding(DataBindingComponent bindingcomponent, View root, Object[] bindings) {
        // Slot 0, the ImpressionRelativeLayout root, is kept in this class instead of being passed
        // up.
        super(bindingcomponent, root, (RelativeLayout) bindings[1], (RelativeLayout) bindings[2], (SimpleDraweeView) bindings[6], (UgcVideoBinding) bindings[5], (View) bindings[3], (View) bindings[4], (FrameLayout) bindings[7]);
        this.mDirtyFlags = -1;
        // Clears binding tags on the three tagged views before setRootTag() marks the root.
        this.rootLayout.setTag(null);
        this.mboundView0 = (ImpressionRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Leaves pending bindings for the first pass. invalidateAll() also reaches
        // includedBinding, so that field must already be set when this runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Bit 2 is the "invalidate all" flag; invalidateAll() resets to it rather than OR-ing.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked outside this object's lock, since the child guards its own flags.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The child's pending bindings run inside this pass, so one executePendingBindings() on
        // this binding covers both.
        executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables: every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
