/*
 * Concrete binding for the pager layout, which binds no variables of its own. The constructor maps
 * the inflated views into an 11-slot array, hands them to the base class, clears the binding tags
 * of the two tagged views and requests a first pass. Each later pass only clears the dirty bits
 * and flushes the two included comment bindings. invalidateAll(), hasPendingBindings() and
 * executeBindings() all forward to those two bindings, so the pager counts as pending while either
 * of them is.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.VerticalViewPager;
import com.ss.android.auto.ugc.video.view.SwipeBackLayout;
import com.ss.android.autoprice.R;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.globalcard.ui.view.SlideSwitchLayout;

public final class UgcVideoPagerBindingImpl extends UgcVideoPagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // The view at binding index 1 (rootLayout) includes two layouts that take indices 2 and 3;
        // the private constructor's casts of bindings[2] and bindings[3] rely on these indices.
        includes.setIncludes(1, new String[]{"ugcvideo_include_comment_bottom_input_container", "ugcvideo_include_video_comment_layout"}, new int[]{2, 3}, new int[]{R.layout.yq, R.layout.yr});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.kx, 4);
        viewsWithIds.put(R.id.ky, 5);
        viewsWithIds.put(R.id.l0, 6);
        viewsWithIds.put(R.id.bb, 7);
        viewsWithIds.put(R.id.l1, 8);
        viewsWithIds.put(R.id.l2, 9);
        viewsWithIds.put(R.id.b_, 10);
    }

    public UgcVideoPagerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 must equal the IncludedLayouts size and cover every index from 0 to 10 used by the
        // casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private UgcVideoPagerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[6], (ProgressBar) bindings[9], (RelativeLayout) bindings[4], (RelativeLayout) bindings[1], (SlideSwitchLayout) bindings[5], (View) bindings[8], (SwipeBackLayout) bindings[0], (SwipeOverlayFrameLayout) bindings[10], (VerticalViewPager) bindings[7], (UgcDetailToolBarBaseBinding) bindings[3], (SingleTextBaseBinding) bindings[2]);
        this.rootLayout.setTag(null);
        this.swipeBackLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 is this layout's full-rebind bit; it leaves hasPendingBindings() true until the first pass.
            this.mDirtyFlags = 4L;
        }
        // The included bindings are invalidated too, so a full rebind also redraws the comment
        // area.
        this.commentLayoutBinding.invalidateAll();
        this.commentInputBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.commentLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (this.commentInputBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags and running the included
        // bindings is the whole pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.commentLayoutBinding);
        executeBindingsOn(this.commentInputBinding);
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
