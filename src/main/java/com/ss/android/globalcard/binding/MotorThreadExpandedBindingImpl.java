/*
 * Binds cellInfo, cellModel and commentInfo to an expanded thread card. The layout has eighteen
 * slots, with four included bindings and ten views found by id. The setters set bits 0x20, 0x40
 * and 0x10 and schedule a rebind. executeBindings reads and clears the bits under the lock,
 * recomputes only what the set bits touch, forwards the values into the included bindings and runs
 * them in the same pass. leftIcon is shown only when cellModel.is_example is 1.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

public final class MotorThreadExpandedBindingImpl extends MotorThreadExpandedBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the included bindings in slots 4 and 5, slot 3 holds slot 6, and slot 0
        // holds slot 7. These indices must match the casts in the private constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"feed_recommend_label", "global_card_include_ugc_common_head"},
            new int[] {4, 5},
            new int[] {com.ss.android.autoprice.R.layout.i0, com.ss.android.autoprice.R.layout.lm});
        sIncludes.setIncludes(3, 
            new String[] {"global_card_include_drivers_bottom_v4"},
            new int[] {6},
            new int[] {com.ss.android.autoprice.R.layout.li});
        sIncludes.setIncludes(0, 
            new String[] {"global_db_include_common_divider"},
            new int[] {7},
            new int[] {com.ss.android.autoprice.R.layout.mv});
        // The views found by id fill slots 8 to 17, and the constructor uses each of them once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ss.android.autoprice.R.id.ad_, 8);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adn, 9);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.ado, 10);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adp, 11);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adq, 12);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.ad5, 13);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adh, 14);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adr, 15);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.ads, 16);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adt, 17);
    }

    public MotorThreadExpandedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MotorThreadExpandedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the super parameter order rather than running in sequence. For
        // example, slot 0, the root, becomes impressionLayout and slot 2 becomes leftIcon.
        super(bindingComponent, root
            , (com.ss.android.globalcard.binding.CommentDividerBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (com.ss.android.globalcard.binding.HeadLabelBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (com.ss.android.globalcard.binding.ThreadCellBinding) bindings[6]
            , (com.bytedance.article.common.impression.ImpressionRelativeLayout) bindings[0]
            , (com.ss.android.basicapi.ui.view.RCRelativeLayout) bindings[9]
            , (com.ss.android.globalcard.binding.UgcUserInfoBinding) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
            , (com.ss.android.globalcard.ui.view.TopCommentView) bindings[14]
            , (com.ss.android.globalcard.ui.view.PostTextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            );
        // Only slots 0 to 3 were found by tag, so only those tags need clearing; slots 8 to 17
        // were found by id.
        this.contentFrame.setTag(null);
        this.leftIcon.setTag(null);
        this.bottomLayout.setTag(null);
        this.impressionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x80, so a full rebind recomputes every
                // value and resets each included binding.
                mDirtyFlags = 0x80L;
        }
        driversInclude.invalidateAll();
        dividerInclude.invalidateAll();
        headInclude.invalidateAll();
        commentInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending if any of the four included bindings still has work, even
        // when this binding's own bits are clear.
        if (driversInclude.hasPendingBindings()) {
            return true;
        }
        if (dividerInclude.hasPendingBindings()) {
            return true;
        }
        if (headInclude.hasPendingBindings()) {
            return true;
        }
        if (commentInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void setCellInfo(@Nullable com.ss.android.globalcard.binding2.MotorCardUtils CellInfo) {
        this.cellInfo = CellInfo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.cellInfo);
        super.requestRebind();
    }
    @Override
    public final void setCellModel(@Nullable com.ss.android.globalcard.simplemodel.MotorThreadCellModel CellModel) {
        this.cellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.cellModel);
        super.requestRebind();
    }
    @Override
    public final void setCommentInfo(@Nullable com.ss.android.globalcard.binding2.EmptyStateVisibility CommentInfo) {
        this.commentInfo = CommentInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.commentInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // commentInfo
        com.ss.android.globalcard.binding2.EmptyStateVisibility commentInfo = this.commentInfo;
        // cellInfo
        com.ss.android.globalcard.binding2.MotorCardUtils cellInfo = this.cellInfo;
        // cellModel
        MotorThreadCellModel cellModel = this.cellModel;
        // cellModel.user_info
        com.ss.android.globalcard.bean.UgcUserInfoBean cellModelUserInfo = null;
        // cellModel.is_example
        int cellModelIsExample = 0;
        // MotorCardUtils.getCollaborativeTagVisibility(cellModel), only when cellInfo is set
        int cellInfoGetCollaborativeTagVisibilityCellModel = 0;
        // cellModel.head_label
        com.ss.android.globalcard.bean.HeadLabel cellModelHeadLabel = null;
        // cellModel.is_example == 1
        boolean cellModelIsExample1 = false;
        // cellModel.is_example == 1 ? View.VISIBLE : View.GONE
        int androidViewViewVISIBLE = 0;

        // Mask 0xc0 means a new cellModel or a full rebind. A null cellModel leaves is_example at
        // 0, so leftIcon gets View.GONE. For example, is_example 1 gives View.VISIBLE and any
        // other value gives GONE.
        if ((dirtyFlags & 0xc0L) != 0) {

                if (cellModel != null) {
                    // read cellModel.user_info
                    cellModelUserInfo = cellModel.user_info;
                    // read cellModel.is_example
                    cellModelIsExample = cellModel.is_example;
                    // read cellModel.head_label
                    cellModelHeadLabel = cellModel.head_label;
                }


                // read cellModel.is_example == 1
                cellModelIsExample1 = (cellModelIsExample) == (1);
                androidViewViewVISIBLE = ((cellModelIsExample1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if (cellModelIsExample1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {


                // The collaborative-tag visibility depends on cellInfo and cellModel, hence mask
                // 0xe0. With a null cellInfo it stays 0 (View.VISIBLE) and the static call is
                // skipped. For example, setCellInfo alone gives 0x20, and 0x20 & 0xe0 is nonzero,
                // so only this value and the presenters are refreshed.
                cellInfoGetCollaborativeTagVisibilityCellModel = (cellInfo != null) ? com.ss.android.globalcard.binding2.MotorCardUtils.getCollaborativeTagVisibility(cellModel) : 0;
        }

        // Mask 0x90: only a commentInfo change or a full rebind reaches commentInclude.
        if ((dirtyFlags & 0x90L) != 0) {

            this.commentInclude.setCommentInfo(commentInfo);
        }
        // The four values derived from cellModel are written together here, because all of them
        // change only when cellModel or the full-rebind bit does.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.leftIcon.setVisibility(androidViewViewVISIBLE);
            this.driversInclude.setHeadLabel(cellModelHeadLabel);
            this.headInclude.setThreadCell(cellModel);
            this.dividerInclude.setUserInfo(cellModelUserInfo);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // This hides or shows the whole included drivers view, not just a child inside it.
            this.driversInclude.getRoot().setVisibility(cellInfoGetCollaborativeTagVisibilityCellModel);
        }
        // Mask 0xa0: cellInfo becomes the presenter of three included bindings at once.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.driversInclude.setPresenter(cellInfo);
            this.headInclude.setPresenter(cellInfo);
            this.dividerInclude.setPresenter(cellInfo);
        }
        // The included bindings run now, after their variables were set above, so the nested views
        // update in this pass.
        executeBindingsOn(driversInclude);
        executeBindingsOn(dividerInclude);
        executeBindingsOn(headInclude);
        executeBindingsOn(commentInclude);
    }
    // 0x10 commentInfo, 0x20 cellInfo, 0x40 cellModel, 0x80 full rebind
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False is returned for an id this layout does not declare, which tells the caller the
        // variable was not taken.
        if (com.ss.android.globalcard.BR.cellInfo == variableId) {
            setCellInfo((com.ss.android.globalcard.binding2.MotorCardUtils) variable);
        } else if (com.ss.android.globalcard.BR.cellModel == variableId) {
            setCellModel((com.ss.android.globalcard.simplemodel.MotorThreadCellModel) variable);
        } else if (com.ss.android.globalcard.BR.commentInfo == variableId) {
            setCommentInfo((com.ss.android.globalcard.binding2.EmptyStateVisibility) variable);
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
