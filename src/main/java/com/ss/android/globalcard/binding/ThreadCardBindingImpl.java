/*
 * Concrete binding for the thread card. Each setter stores its variable, raises one bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits, computes values
 * only for the dirty groups, and applies them to the picture grids, the title and the four
 * included bindings. It then runs the children's pending bindings in the same pass. invalidateAll
 * and hasPendingBindings also cover the children, so a child with pending work keeps the whole
 * card pending. Every flag access is synchronized on this binding.
 */
package com.ss.android.globalcard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.BR;
import com.ss.android.globalcard.binding2.EmptyStateVisibility;
import com.ss.android.globalcard.binding2.MotorCardUtils;
import com.ss.android.globalcard.bean.HeadLabel;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.holder.DriversPicItem;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.ui.view.PostPicGridLayoutV4;
import com.ss.android.globalcard.ui.view.PostPicGridLayoutV5;
import com.ss.android.globalcard.ui.view.PostTextView;
import com.ss.android.globalcard.ui.view.TopCommentView;

public final class ThreadCardBindingImpl extends ThreadCardBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The bits are 0x10 threadHandler, 0x20 commentModel, 0x40 threadCell, 0x80 presenter and
     * 0x100 invalidateAll. The constructor's invalidateAll replaces the initial -1 with 0x100.
     */
    private long mDirtyFlags = -1;

    static {
        // The include entries are keyed by the index of their parent view. Slots 6 and 7 sit
        // inside the view in slot 1, slot 9 inside the root in slot 0, and slot 8 inside slot 5.
        // mapBindings places the child bindings in those slots.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"feed_recommend_label", "global_card_include_ugc_common_head"},
                new int[]{6, 7}, new int[]{com.ss.android.autoprice.R.layout.i0, com.ss.android.autoprice.R.layout.lm});
        sIncludes.setIncludes(0, new String[]{"global_db_include_common_divider"},
                new int[]{9}, new int[]{com.ss.android.autoprice.R.layout.mv});
        sIncludes.setIncludes(5, new String[]{"global_card_include_drivers_bottom_v4"},
                new int[]{8}, new int[]{R.layout.li});
        // Slots 10 to 13 are found by id. Slots 0 to 5 have no id entry and are found by their
        // layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_, 10);
        sViewsWithIds.put(R.id.ada, 11);
        sViewsWithIds.put(R.id.ade, 12);
        sViewsWithIds.put(R.id.adh, 13);
    }

    public ThreadCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ThreadCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not the slot order. For example,
        // includeHeader comes from slot 9 and rootLayout from slot 0.
        super(bindingComponent, root, (CommentDividerBinding) bindings[9],
                (FrameLayout) bindings[5], (FrameLayout) bindings[11],
                (PostPicGridLayoutV4) bindings[2], (PostPicGridLayoutV5) bindings[3],
                (ImageView) bindings[12], (LinearLayout) bindings[1],
                (HeadLabelBinding) bindings[6], (ThreadCellBinding) bindings[8],
                (ImpressionRelativeLayout) bindings[0], (UgcUserInfoBinding) bindings[7],
                (TopCommentView) bindings[13], (TextView) bindings[4],
                (PostTextView) bindings[10]);
        // These six views came from tagged slots 0 to 5. Their tags are cleared once they are
        // captured, and setRootTag then stores this binding on the root.
        this.mediaContainer.setTag(null);
        this.picGridV4.setTag(null);
        this.picGridV5.setTag(null);
        this.bottomBar.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x100 appears in every mask that executeBindings tests (0x1e0, 0x1c0, 0x160, 0x140,
            // 0x120, 0x110), so this single bit rebinds every view and child.
            mDirtyFlags = 0x100L;
        }
        includeFooter.invalidateAll();
        includeUser.invalidateAll();
        includeDivider.invalidateAll();
        includeHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked first. Each child is then asked in turn, and the
        // first one with pending work returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeFooter.hasPendingBindings()) {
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
    public final void setThreadHandler(@Nullable EmptyStateVisibility ThreadHandler) {
        this.threadHandler = ThreadHandler;
        synchronized (this) {
            // Only the 0x110 mask reads 0x10, so a new handler rebinds just includeHeader's
            // comment info.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.threadHandler);
        super.requestRebind();
    }

    @Override
    public final void setCommentModel(@Nullable MotorCardUtils CommentModel) {
        this.commentModel = CommentModel;
        synchronized (this) {
            // 0x20 takes part in the footer visibility (0x160) and in the presenter set on three
            // includes (0x120).
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.commentModel);
        super.requestRebind();
    }

    @Override
    public final void setThreadCell(@Nullable MotorThreadCellModel ThreadCell) {
        this.threadCell = ThreadCell;
        synchronized (this) {
            // 0x40 reaches the user info and head label (0x140), the footer visibility (0x160) and
            // the grid and title updates (0x1c0).
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.threadCell);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable DriversPicItem.PicGridHelper Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // 0x80 only feeds presenterFlags, so a new helper refreshes the grids and the title
            // alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together. A setter called during the pass raises
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyStateVisibility ThreadHandler = this.threadHandler;
        MotorCardUtils CommentModel = this.commentModel;
        MotorThreadCellModel ThreadCell = this.threadCell;
        DriversPicItem.PicGridHelper presenter = this.presenter;

        int commentModelVisibilityThreadCell;
        UgcUserInfoBean threadCellUserInfo;
        HeadLabel threadCellHeadLabel;
        // 0x1e0 covers commentModel, threadCell, presenter and invalidateAll. A dirty value of
        // 0x10 alone skips this block and leaves every value at its default.
        if ((dirtyFlags & 0x1e0) != 0) {
            // For example, after setThreadCell the dirty value is 0x40. Since 0x40 & 0x140 is
            // nonzero, user_info and head_label are read from a non-null cell. A null cell leaves
            // both as null.
            if ((dirtyFlags & 0x140) != 0 && ThreadCell != null) {
                threadCellUserInfo = ThreadCell.user_info;
                threadCellHeadLabel = ThreadCell.head_label;
            } else {
                threadCellHeadLabel = null;
                threadCellUserInfo = null;
            }
            if ((dirtyFlags & 0x160) != 0 && CommentModel != null) {
                // CommentModel only gates the call. The static method receives ThreadCell, which
                // may be null. Without a comment model the result stays 0, which is View.VISIBLE.
                commentModelVisibilityThreadCell = MotorCardUtils.getCollaborativeTagVisibility(ThreadCell);
            } else {
                commentModelVisibilityThreadCell = 0;
            }
        } else {
            commentModelVisibilityThreadCell = 0;
            threadCellUserInfo = null;
            threadCellHeadLabel = null;
        }
        // 0x1c0 is threadCell, presenter and invalidateAll. A change of comment model alone (0x20)
        // leaves the grids and title untouched.
        long presenterFlags = dirtyFlags & 0x1c0;
        int picGridV5Visibility;
        int presenterGetImageVisibility;
        int picGridV4Visibility;
        String presenterGetImageCountText;
        if (presenterFlags != 0 && presenter != null) {
            presenterGetImageCountText = presenter.getImageCountText(ThreadCell);
            // With three images, picGridV4 gets 0 (VISIBLE) and picGridV5 gets 8 (GONE). With a
            // null cell or an empty list, the two swap. The count text and title visibility come
            // from the helper.
            picGridV4Visibility = ThreadCell != null && ThreadCell.image_list != null && !ThreadCell.image_list.isEmpty() ? 0 : 8;
            picGridV5Visibility = ThreadCell == null || ThreadCell.image_list == null || ThreadCell.image_list.isEmpty() ? 0 : 8;
            presenterGetImageVisibility = presenter.getImageVisibility(ThreadCell);
        } else {
            // If these flags are dirty while presenter is null, both grids become VISIBLE and the
            // title text is cleared to null.
            picGridV5Visibility = 0;
            presenterGetImageVisibility = 0;
            picGridV4Visibility = 0;
            presenterGetImageCountText = null;
        }

        if ((dirtyFlags & 0x110) != 0) {
            // This runs for 0x10 or 0x100, passing the handler, which may be null, to the header's
            // setCommentInfo.
            this.includeHeader.setCommentInfo(ThreadHandler);
        }
        if (presenterFlags != 0) {
            this.picGridV4.setVisibility(picGridV4Visibility);
            this.picGridV5.setVisibility(picGridV5Visibility);
            TextViewBindingAdapter.setText(this.titleText, presenterGetImageCountText);
            this.titleText.setVisibility(presenterGetImageVisibility);
        }
        if ((dirtyFlags & 0x160) != 0) {
            // The visibility applies to the root view of includeFooter, so the whole included
            // layout is shown or hidden.
            this.includeFooter.getRoot().setVisibility(commentModelVisibilityThreadCell);
        }
        if ((dirtyFlags & 0x140) != 0) {
            // The head label, cell and user info are forwarded as the children's variables. Each
            // child applies them only when executeBindingsOn runs below.
            this.includeFooter.setHeadLabel(threadCellHeadLabel);
            this.includeDivider.setThreadCell(ThreadCell);
            this.includeUser.setUserInfo(threadCellUserInfo);
        }
        if ((dirtyFlags & 0x120) != 0) {
            // The same comment model object is passed as presenter to the footer, divider and user
            // bindings.
            this.includeFooter.setPresenter(CommentModel);
            this.includeDivider.setPresenter(CommentModel);
            this.includeUser.setPresenter(CommentModel);
        }
        // Children run after their variables are set, so a value forwarded above appears on screen
        // in this same pass.
        executeBindingsOn(includeFooter);
        executeBindingsOn(includeUser);
        executeBindingsOn(includeDivider);
        executeBindingsOn(includeHeader);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id goes to its typed setter, whose cast fails on an object of the wrong type.
        // Returning false means the id is not a variable of this layout.
        if (BR.threadHandler == variableId) {
            setThreadHandler((EmptyStateVisibility) variable);
        } else if (BR.commentModel == variableId) {
            setCommentModel((MotorCardUtils) variable);
        } else if (BR.threadCell == variableId) {
            setThreadCell((MotorThreadCellModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((DriversPicItem.PicGridHelper) variable);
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
