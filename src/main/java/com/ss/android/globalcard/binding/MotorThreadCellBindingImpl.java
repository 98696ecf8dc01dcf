/*
 * Binds three variables to a nine-slot card layout that nests four included bindings: an
 * EmptyStateVisibility through setThreadHandler, a MotorCardUtils through setCommentModel and a
 * MotorThreadCellModel through setThreadCell. Each setter sets its own dirty bit (0x10, 0x20 or
 * 0x40) and schedules a rebind. executeBindings recomputes only the values that the set bits
 * touch, passes them into the included bindings and runs those bindings in the same pass.
 * invalidateAll and hasPendingBindings cover every included binding as well as this one.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;

public final class MotorThreadCellBindingImpl extends com.ss.android.globalcard.binding.ThreadFooterBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine entries, matching the slot count given to mapBindings. Each call names
        // the slot of the view that holds the includes, then the layout names, the slots that
        // receive the nested bindings, and the layout resources. Slot 1 holds slots 3 and 4, slot
        // 0 holds slot 6, and slot 2 holds slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"feed_recommend_label", "global_card_include_ugc_common_head"},
            new int[] {3, 4},
            new int[] {com.ss.android.autoprice.R.layout.i0, com.ss.android.autoprice.R.layout.lm});
        sIncludes.setIncludes(0, 
            new String[] {"global_db_include_common_divider"},
            new int[] {6},
            new int[] {com.ss.android.autoprice.R.layout.mv});
        sIncludes.setIncludes(2, 
            new String[] {"global_card_include_drivers_bottom_v4"},
            new int[] {5},
            new int[] {com.ss.android.autoprice.R.layout.li});
        // These views are found by id rather than by tag: the R.id.ad_ view goes to slot 7 and the
        // R.id.adh view to slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ss.android.autoprice.R.id.ad_, 7);
        sViewsWithIds.put(com.ss.android.autoprice.R.id.adh, 8);
    }

    public MotorThreadCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MotorThreadCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the type it is cast to for that super parameter. Slots 3 to 6 are
        // included bindings, slots 7 and 8 are the views found by id, and slot 0 is the root.
        super(bindingComponent, root
            , (com.ss.android.globalcard.binding.CommentDividerBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.ss.android.globalcard.binding.HeadLabelBinding) bindings[3]
            , (com.ss.android.globalcard.binding.ThreadCellBinding) bindings[5]
            , (com.bytedance.article.common.impression.ImpressionRelativeLayout) bindings[0]
            , (com.ss.android.globalcard.binding.UgcUserInfoBinding) bindings[4]
            , (com.ss.android.globalcard.ui.view.TopCommentView) bindings[8]
            , (com.ss.android.globalcard.ui.view.PostTextView) bindings[7]
            );
        this.mediaContainer.setTag(null);
        this.footerBar.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set, but every mask in executeBindings includes
                // 0x80, so the next pass recomputes every value.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so their views are rebound even where this
        // binding passes unchanged values.
        includeFooterBar.invalidateAll();
        includeUser.invalidateAll();
        includeDivider.invalidateAll();
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending when any included binding still has work, even if this
        // binding's own bits are clear.
        if (includeFooterBar.hasPendingBindings()) {
            return true;
        }
        if (includeUser.hasPendingBindings()) {
            return true;
        }
        if (includeDivider.hasPendingBindings()) {
            return true;
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void setThreadHandler(@Nullable com.ss.android.globalcard.binding2.EmptyStateVisibility ThreadHandler) {
        this.threadHandler = ThreadHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // This setter notifies BR.commentInfo, the same id that setVariable maps to it.
        notifyPropertyChanged(com.ss.android.globalcard.BR.commentInfo);
        super.requestRebind();
    }
    @Override
    public final void setCommentModel(@Nullable com.ss.android.globalcard.binding2.MotorCardUtils CommentModel) {
        this.commentModel = CommentModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.cellInfo);
        super.requestRebind();
    }
    @Override
    public final void setThreadCell(@Nullable MotorThreadCellModel ThreadCell) {
        this.threadCell = ThreadCell;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.ss.android.globalcard.BR.cellModel);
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
        com.ss.android.globalcard.binding2.EmptyStateVisibility threadHandler = this.threadHandler;
        // cellInfo
        com.ss.android.globalcard.binding2.MotorCardUtils commentModel = this.commentModel;
        // cellModel
        MotorThreadCellModel threadCell = this.threadCell;
        // cellModel.user_info
        com.ss.android.globalcard.bean.UgcUserInfoBean threadCellUserInfo = null;
        // MotorCardUtils.getCollaborativeTagVisibility(cellModel), only when cellInfo is set
        int commentModelGetCollaborativeTagVisibilityThreadCell = 0;
        // cellModel.head_label
        com.ss.android.globalcard.bean.HeadLabel threadCellHeadLabel = null;

        // Mask 0xc0 means a new threadCell or a full rebind. With a null threadCell, the user info
        // and head label stay null and are passed on as null.
        if ((dirtyFlags & 0xc0L) != 0) {

                if (threadCell != null) {
                    // read cellModel.user_info
                    threadCellUserInfo = threadCell.user_info;
                    // read cellModel.head_label
                    threadCellHeadLabel = threadCell.head_label;
                }
        }
        // Mask 0xe0 also includes the commentModel bit, because this visibility depends on both
        // commentModel and threadCell. The static call is made only when commentModel is non-null;
        // otherwise the value stays 0 (View.VISIBLE). For example, setCommentModel alone gives
        // 0x20, and 0x20 & 0xe0 is nonzero, so this value is recomputed while the 0xc0 block is
        // skipped.
        if ((dirtyFlags & 0xe0L) != 0) {


                commentModelGetCollaborativeTagVisibilityThreadCell = (commentModel != null) ? com.ss.android.globalcard.binding2.MotorCardUtils.getCollaborativeTagVisibility(threadCell) : 0;
        }

        // Mask 0x90: only a threadHandler change or a full rebind reaches includeHeader.
        if ((dirtyFlags & 0x90L) != 0) {

            this.includeHeader.setCommentInfo(threadHandler);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.includeFooterBar.getRoot().setVisibility(commentModelGetCollaborativeTagVisibilityThreadCell);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.includeFooterBar.setHeadLabel(threadCellHeadLabel);
            this.includeDivider.setThreadCell(threadCell);
            this.includeUser.setUserInfo(threadCellUserInfo);
        }
        // Mask 0xa0: the same commentModel becomes the presenter of three included bindings.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.includeFooterBar.setPresenter(commentModel);
            this.includeDivider.setPresenter(commentModel);
            this.includeUser.setPresenter(commentModel);
        }
        // The included bindings run right after their variables are set above, so the nested views
        // update in this same pass.
        executeBindingsOn(includeFooterBar);
        executeBindingsOn(includeUser);
        executeBindingsOn(includeDivider);
        executeBindingsOn(includeHeader);
    }
    // 0x10 commentInfo, 0x20 cellInfo, 0x40 cellModel, 0x80 full rebind
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.ss.android.globalcard.BR.commentInfo == variableId) {
            setThreadHandler((com.ss.android.globalcard.binding2.EmptyStateVisibility) variable);
        } else if (com.ss.android.globalcard.BR.cellInfo == variableId) {
            setCommentModel((com.ss.android.globalcard.binding2.MotorCardUtils) variable);
        } else if (com.ss.android.globalcard.BR.cellModel == variableId) {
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
