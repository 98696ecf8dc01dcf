/*
 * Binds a thread cell's discussion label name into the third text and decides whether the first
 * row is shown. The two setters mark dirty bits and request a rebind. executeBindings takes the
 * bits under the lock, recomputes only the values whose inputs changed and writes those views. Row
 * visibility depends on both variables, while the label text depends only on the thread cell.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.BR;
import com.ss.android.globalcard.bean.DiscussLabelBean;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.binding2.MotorCardUtils;

public final class ThreadCellBindingImpl extends ThreadCellBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for the eight unbound views fill slots 3 to 10. Slots 0 to 2 hold the bound root layout,
     * first row and third text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the presenter, bit 2 the thread cell and bit 4 a full invalidation.
     */
    private long mDirtyFlags;
    /**
     * Holds the root RelativeLayout from slot 0, which the base class has no field for.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.abi, 3);
        sViewsWithIds.put(R.id.abj, 4);
        sViewsWithIds.put(R.id.abk, 5);
        sViewsWithIds.put(R.id.abl, 6);
        sViewsWithIds.put(R.id.abm, 7);
        sViewsWithIds.put(R.id.abo, 8);
        sViewsWithIds.put(R.id.abq, 9);
        sViewsWithIds.put(R.id.abr, 10);
    }

    public ThreadCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ThreadCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor, not the slot numbers. For example,
        // layoutFirst is slot 1 while commentButton is slot 6.
        super(bindingComponent, root, (ImageView) bindings[4], (ImageView) bindings[8], (LinearLayout) bindings[1], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (LinearLayout) bindings[9], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[10]);
        this.mDirtyFlags = -1L;
        this.layoutFirst.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textThird.setTag(null);
        setRootTag(root);
        // This replaces the -1 with bit 4, so the first pass sets both the row visibility and the
        // label text.
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // com.ss.android.globalcard.binding.ThreadCellBinding
    public final void setPresenter(@Nullable MotorCardUtils presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override // com.ss.android.globalcard.binding.ThreadCellBinding
    public final void setThreadCell(@Nullable MotorThreadCellModel threadCell) {
        this.mThreadCell = threadCell;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.threadCell);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    protected final void executeBindings() {
        String labelName;
        int layoutVisibility;
        boolean enableThreadLabel;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MotorCardUtils motorCardUtils = this.mPresenter;
        MotorThreadCellModel motorThreadCellModel = this.mThreadCell;
        long anyDirty = dirtyFlags & 7;
        int visibility = 0;
        if (anyDirty != 0) {
            // Mask 6 covers the thread-cell and invalidate bits. A presenter-only change skips the
            // label lookup and leaves textThird unchanged. A missing model or discuss_label yields
            // null text.
            if ((dirtyFlags & 6) != 0) {
                DiscussLabelBean discussLabelBean = motorThreadCellModel != null ? motorThreadCellModel.discuss_label : null;
                labelName = discussLabelBean != null ? discussLabelBean.name : null;
            } else {
                labelName = null;
            }
            // The row is enabled only when a presenter and a model exist, the model's
            // isFromPgcVideo is false and its page id is not page_car_talk_main. equals is called
            // on the constant, so a null page id counts as a different page.
            if (motorCardUtils == null || motorThreadCellModel == null || motorThreadCellModel.isFromPgcVideo || "page_car_talk_main".equals(motorThreadCellModel.getPageId())) {
                enableThreadLabel = false;
            } else {
                enableThreadLabel = true;
            }
            if (anyDirty != 0) {
                if (enableThreadLabel) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 8 is View.GONE and the default 0 is View.VISIBLE. Example: setting only the
            // presenter (bit 1) while the model's isFromPgcVideo is true hides layoutFirst.
            // textThird keeps its old text because 1 & 6 is zero.
            if (!enableThreadLabel) {
                visibility = 8;
            }
            layoutVisibility = visibility;
        } else {
            layoutVisibility = 0;
            labelName = null;
        }
        if ((dirtyFlags & 7) != 0) {
            this.layoutFirst.setVisibility(layoutVisibility);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.textThird, labelName);
        }
    }

    /**
     * Returns true for the presenter and thread-cell ids after calling their setter, and false for
     * any other id. A value of the wrong type for a matching id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((MotorCardUtils) variable);
        } else if (BR.threadCell == variableId) {
            setThreadCell((MotorThreadCellModel) variable);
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
