/*
 * Binds a MotorAdInfoBean to the ad layout. setMotorAdInfo() stores the bean, sets dirty bit 1 and
 * asks for a rebind. executeBindings() later reads poi_ad_info to fill the title and label, and
 * hides the label when it is empty. invalidateAll() sets bit 2 instead, and both bits pass the 3
 * mask, so either path rewrites every view. mDirtyFlags is only read or changed inside
 * synchronized(this), so a setter racing a rebind cannot lose its bit.
 */
package com.ss.android.auto.ugc.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.auto.ugc.video.UgcVideoBindingIds;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.MotorAdInfoBean;
import com.ss.android.view.VisibilityDetectableView;

public final class MotorAdBinding extends MotorAdBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // Puts the view found by this id into slot 3, which goes to the base as divider. Slots 0
        // to 2 come from the layout's binding tags.
        sViewsWithIds.put(R.id.alt, 3);
    }

    public MotorAdBinding(@Nullable DataBindingComponent bindingcomponent, @NonNull View root) {
        // mapBindings() walks the view tree once and returns 4 slots, which the private
        // constructor casts into the typed fields.
        this(bindingcomponent, root, mapBindings(bindingcomponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MotorAdBinding(DataBindingComponent bindingcomponent, View root, Object[] bindings) {
        super(bindingcomponent, root, (View) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (VisibilityDetectableView) bindings[0]);
        // Overwritten by invalidateAll() at the end of this constructor.
        this.mDirtyFlags = -1;
        // Clears the binding tags on the tagged views now held in fields. setRootTag() then
        // attaches this binding to the root view.
        this.label.setTag(null);
        this.title.setTag(null);
        this.adContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll() call until executeBindings() resets
            // the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setMotorAdInfo(@Nullable MotorAdInfoBean MotorAdInfoBean) {
        // Stored before the dirty bit is set, so the executeBindings() that clears bit 1 reads
        // this bean.
        this.mMotorAdInfo = MotorAdInfoBean;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies callbacks registered on this binding under the motorAdInfo id. The views
        // themselves change only in the later rebind.
        notifyPropertyChanged(UgcVideoBindingIds.motorAdInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        boolean label1Visibility = false;
        int label1VisibilityVisibility = View.VISIBLE;
        String labelText = null;
        String titleText = null;
        synchronized (this) {
            // Takes a snapshot and resets to 0 in one locked step. Bits set while this pass runs
            // then trigger the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MotorAdInfoBean motorAdInfoBean = this.mMotorAdInfo;
        AutoSpreadBean autoSpreadBeanMotorAdInfoPoiAdInfo = null;
        // The 3 mask covers bit 1 (new bean) and bit 2 (invalidateAll). For example, dirtyFlags 1
        // or 2 both pass, and 0 skips all view writes.
        if ((3 & dirtyFlags) != 0) {
            // A null bean or a null poi_ad_info leaves both texts null.
            if (motorAdInfoBean != null) {
                autoSpreadBeanMotorAdInfoPoiAdInfo = motorAdInfoBean.poi_ad_info;
            }
            if (autoSpreadBeanMotorAdInfoPoiAdInfo != null) {
                labelText = autoSpreadBeanMotorAdInfoPoiAdInfo.label;
                titleText = autoSpreadBeanMotorAdInfoPoiAdInfo.title;
            }
            // True for null or "". For example, label "" gives GONE below, and label "Ad" gives
            // VISIBLE.
            label1Visibility = TextUtils.isEmpty(labelText);
            if ((3 & dirtyFlags) != 0) {
                if (label1Visibility) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (label1Visibility) {
                // GONE, so a hidden label takes no space.
                label1VisibilityVisibility = View.GONE;
            } else {
                label1VisibilityVisibility = View.VISIBLE;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // Label text, label visibility and title are written in the same pass. A missing
            // poi_ad_info therefore empties both texts and hides the label together.
            TextViewBindingAdapter.setText(this.label, labelText);
            this.label.setVisibility(label1VisibilityVisibility);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the motorAdInfo id. A value of the wrong type for that id fails
        // the cast with ClassCastException.
        if (UgcVideoBindingIds.motorAdInfo == variableId) {
            setMotorAdInfo((MotorAdInfoBean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 observable fields, so there is no field change to react to.
        return false;
    }
}
