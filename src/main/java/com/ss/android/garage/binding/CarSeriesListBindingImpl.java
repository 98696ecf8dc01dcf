/*
 * Binds the car series list layout and passes its activity variable into the included title bar.
 * setActivity, or setVariable with the activity id, stores the activity, sets dirty bit 0x2 and
 * asks for a rebind. invalidateAll sets bit 0x4 and also invalidates the title bar.
 * executeBindings takes the flags and clears them under the lock. It hides the title bar only on
 * the 0x4 pass, passes the activity on when either bit is set, and then runs the title bar's own
 * pending bindings.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.garage.BR;
import com.ss.android.garage.view.CarSeriesListHistoryItemView;

public final class CarSeriesListBindingImpl extends CarSeriesListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The title bar include goes into slot 1 of the mapped array and sits inside the root at
        // slot 0.
        sIncludes.setIncludes(0, new String[]{"title_bar_databinding"},
                new int[]{1},
                new int[]{R.layout.title_bar_databinding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xg, 2);
        sViewsWithIds.put(R.id.auo, 3);
        sViewsWithIds.put(R.id.aup, 4);
        sViewsWithIds.put(R.id.bd, 5);
        sViewsWithIds.put(R.id.ir, 6);
        sViewsWithIds.put(R.id.sn, 7);
        sViewsWithIds.put(R.id.k7, 8);
    }

    /**
     * Bit 0x2 marks a changed activity and 0x4 a full invalidation; -1 keeps every bit set until
     * the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;

    public CarSeriesListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds
        ));
    }

    private CarSeriesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CarSeriesListHistoryItemView) bindings[3],
                (View) bindings[4], (LoadingFlashView) bindings[8],
                (CommonEmptyView) bindings[7], (HeaderViewPager) bindings[2],
                (BoldSupportPagerSlidingTabStrip) bindings[5], (ActivityTextBinding) bindings[1],

                (SSViewPager) bindings[6]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so an earlier 0x2 is dropped, but 0x4 alone still
            // triggers both branches in executeBindings because 0x6 covers it.
            mDirtyFlags = 0x4L;
        }
        // The child keeps its own dirty state, so a full refresh has to invalidate it as well.
        titleBar.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending here, so flushing this binding
        // also flushes the child.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setActivity(@Nullable Activity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step means a setter that runs during
            // execution sets fresh bits for the next pass instead of having them lost.
            mDirtyFlags = 0;
        }
        final Activity activity = this.activity;

        // Runs only after invalidateAll
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleBar.markHidden();
        }
        // 0x6 matches either bit. For example, setActivity alone gives 0x2, and 0x2 & 0x6 = 0x2,
        // so the title bar gets the new activity without being hidden again.
        if ((dirtyFlags & 0x6L) != 0) {

            this.titleBar.setActivity(activity);
        }
        // Runs the title bar's bindings now, after its activity was set, instead of waiting for
        // its own scheduled pass.
        executeBindingsOn(titleBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the activity id is handled and returns true; the cast means a value that is not an
        // Activity throws for that id.
        if (BR.activity == variableId) {
            setActivity((Activity) variable);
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
