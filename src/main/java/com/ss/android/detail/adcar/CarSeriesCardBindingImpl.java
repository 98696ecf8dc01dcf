/*
 * Binds an AdSingleCarSeriesInfo to a card view: the price button's enabled state, the price text
 * and the series title. setSeriesInfo and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and pushes values from
 * the current seriesInfo into the views. The private constructor receives the mapped view array,
 * so the superclass can be handed its child views.
 */
package com.ss.android.detail.adcar;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.autoprice.R;
import com.ss.android.detail.DetailConstants;

public final class CarSeriesCardBindingImpl extends CarSeriesCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps child view ids to slots 4 through 12 of the 13-slot bindings array. Slot 0 is the root,
     * and slots 1 to 3, absent here, are filled from views found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bau, 4);
        sViewsWithIds.put(R.id.ma, 5);
        sViewsWithIds.put(R.id.tf, 6);
        sViewsWithIds.put(R.id.su, 7);
        sViewsWithIds.put(R.id.jb, 8);
        sViewsWithIds.put(R.id.aky, 9);
        sViewsWithIds.put(R.id.akz, 10);
        sViewsWithIds.put(R.id.al0, 11);
        sViewsWithIds.put(R.id.al1, 12);
    }
    /**
     * Bit 0x1 marks a changed seriesInfo and bit 0x2 a full invalidation. The constructor's call
     * to invalidateAll replaces the initial all-ones value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRoot;

    public CarSeriesCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CarSeriesCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SimpleDraweeView) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The tags were only needed to find these views during mapBindings, so they are cleared
        // once the fields hold the views.
        this.priceButton.setTag(null);
        this.priceText.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.seriesTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setSeriesInfo(@Nullable AdSingleCarSeriesInfo info) {
        this.seriesInfo = info;
        synchronized(this) {
            // OR keeps any pending invalidation bit, so 0x2 becomes 0x3, and either bit alone
            // triggers the full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DetailConstants.VERSION);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed together under the lock. A setter racing with this pass sets a
        // fresh bit and schedules another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        java.lang.String infoPrice = null;
        java.lang.String infoSeriesTitle = null;
        boolean infoHasPrice = false;
        com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo info = seriesInfo;
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null info the defaults stay in place, so the button is disabled and both
                // texts are set to null.
                if (info != null) {
                    // read info.price
                    infoPrice = info.price;
                    // read info.seriesTitle
                    infoSeriesTitle = info.seriesTitle;
                    // read info.has_price
                    infoHasPrice = info.has_price;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.priceButton.setEnabled(infoHasPrice);
            TextViewBindingAdapter.setText(this.priceText, infoPrice);
            TextViewBindingAdapter.setText(this.seriesTitleText, infoSeriesTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only DetailConstants.VERSION is accepted and any other id returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        if (DetailConstants.VERSION == variableId) {
            setSeriesInfo((AdSingleCarSeriesInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }
}
