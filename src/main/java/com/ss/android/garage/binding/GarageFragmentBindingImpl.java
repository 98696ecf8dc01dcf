/*
 * Binds the garage fragment layout. Four setters each store their variable, set one dirty bit
 * (activity 0x2, fragment manager 0x4, callback 0x8, fragments 0x10) and schedule a rebind, while
 * invalidateAll sets 0x20 and invalidates the included title bar. executeBindings uses these bits
 * to attach the empty view click listener, give the activity to the title bar and rebuild the
 * fragment pager, and then flushes the title bar. A click on the empty view goes through a
 * CallbackClickListener back into onTriggered, which calls refresh on whatever callback is set at
 * that moment.
 */
package com.ss.android.garage.binding;

import android.app.Activity;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.binding.RecyclerBindingAdapter;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.ui.view.SwipeOverlayRelativeLayout;
import com.ss.android.garage.BR;
import com.ss.android.garage.activity.CarActivity;
import com.ss.android.garage.click.CallbackClickListener;
import com.ss.android.garage.view.SimpleTabView;

import java.util.ArrayList;

public final class GarageFragmentBindingImpl extends GarageFragmentBinding implements
        CallbackClickListener.Callback2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The title bar include goes into slot 3 inside the root at slot 0; slots 1 and 2 are
        // tagged views, cast below to view pager and empty view.
        sIncludes.setIncludes(0, new String[]{"title_bar_databinding"},
                new int[]{3},
                new int[]{R.layout.title_bar_databinding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.si, 4);
        sViewsWithIds.put(R.id.lw, 5);
        sViewsWithIds.put(R.id.k7, 6);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x20.
     */
    private long mDirtyFlags = -1L;

    /**
     * Created once in the constructor with this binding as its target, and attached to the empty
     * view only on a full invalidation pass.
     */
    @Nullable
    private final View.OnClickListener mCallback;

    public GarageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: 0 to 2 are tagged views, 3 is the include, and 4 to 6 come from the id
        // table.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GarageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LoadingFlashView) bindings[6],
                (CommonEmptyView) bindings[2],
                (SwipeOverlayRelativeLayout) bindings[0],
                (SimpleTabView) bindings[5],
                (ActivityTextBinding) bindings[3],
                (View) bindings[4],
                (SSViewPager) bindings[1]);
        // The three tagged views have their tags cleared once mapped.
        this.emptyView.setTag(null);
        this.swipeLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the listener exists by the time the 0x20 pass attaches
        // it.
        this.mCallback = new CallbackClickListener(this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 0x20 alone, and that single bit still satisfies all
            // three masks in executeBindings.
            mDirtyFlags = 0x20L;
        }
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
        // Pending work in the included title bar counts as pending here.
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
    public final void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragmentManager);
        super.requestRebind();
    }

    @Override
    public final void setCallback(@Nullable CarActivity.RefreshHandler callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public final void setFragments(@Nullable ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fragments);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under the lock makes bits set by a concurrent setter
            // wait for the next pass.
            mDirtyFlags = 0;
        }
        final Activity activity = this.activity;
        FragmentManager fragmentManager = this.fragmentManager;
        ArrayList<Fragment> fragments = this.fragments;

        // Only a full invalidation attaches the listener; because mCallback never changes, later
        // passes skip this step.
        if ((dirtyFlags & 0x20L) != 0) {

            RecyclerBindingAdapter.bindEmptyViewClick(this.emptyView, mCallback
            );
        }
        // 0x22 means either the activity bit or a full invalidation.
        if ((dirtyFlags & 0x22L) != 0) {

            this.titleBar.setActivity(activity);
        }
        // 0x34 covers fragment manager, fragments and full invalidation. For example, setFragments
        // gives 0x10, and 0x10 & 0x34 = 0x10, so the pager is rebound with both current values;
        // setActivity's 0x2 skips this branch.
        if ((dirtyFlags & 0x34L) != 0) {

            RecyclerBindingAdapter.bindFragmentPager(this.viewPager, fragmentManager, fragments
            );
        }
        // Flushes the title bar after its activity has been set here.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void onTriggered() {
        // The callback is read at click time, so setCallback needs no rebind to take effect and no
        // branch in executeBindings tests 0x8; a null callback makes the click do nothing.
        CarActivity.RefreshHandler callback = this.callback;
        boolean callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.refresh();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known id is routed to its setter and returns true; an unknown id returns false and
        // changes nothing.
        if (BR.activity == variableId) {
            setActivity((Activity) variable);
        } else if (BR.fragmentManager == variableId) {
            setFragmentManager((FragmentManager) variable);
        } else if (BR.callback == variableId) {
            setCallback((CarActivity.RefreshHandler) variable);
        } else if (BR.fragments == variableId) {
            setFragments((ArrayList<Fragment>) variable);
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
