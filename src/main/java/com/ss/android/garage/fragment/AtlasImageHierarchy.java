package com.ss.android.garage.fragment;

import android.graphics.drawable.Drawable;

/**
 * Drawee hierarchy for one pager item, told of its image load; it holds the adapter and the
 * item's holder so results go back to the right page.
 */
final class AtlasImageHierarchy implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {
    final AtlasDetailFragment.PicPagerAdapter outerRef;
    final AtlasDetailFragment.ViewHolder itemHolder;

    AtlasImageHierarchy(AtlasDetailFragment.PicPagerAdapter adapter, AtlasDetailFragment.ViewHolder holder) {
        this.outerRef = adapter;
        this.itemHolder = holder;
    }

    @Override
    public final void reset() {
        // Clears the old picture so a recycled view never shows another item's image while this
        // one loads.
        this.itemHolder.photoView.setImageDrawable((Drawable)null);
    }

    @Override
    public final Drawable getTopLevelDrawable() {
        return null;
    }

    @Override
    public final void setControllerOverlay(Drawable drawable) {
    }

    @Override
    public final void setProgress(float progress, boolean isFinal) {
    }

    @Override
    public final void setImage(Drawable drawable, float progress, boolean isFinal) {
//      加载失败了,显示错误界面
        if (drawable == null) {
            // A null drawable counts as a failure, so the same error path as setFailure runs, plus an
            // extra "image"/"fail" event.
            this.setFailure(null);
            com.ss.android.common.event.EventLogger.onEvent(this.outerRef.fragment.getContext(), "image", "fail");
        } else if (this.itemHolder.pic == null) {
        } else if (progress >= 1.0F) {
//          加载成功了,
            this.itemHolder.photoView.setImageDrawable(drawable);
            this.itemHolder.pic.isLoaded = true;
            // State 2 is passed once the picture is shown; setFailure passes 3 on failure.
            this.outerRef.fragment.changeViewState(this.itemHolder, 2);
            int currentItem = this.outerRef.fragment.mDataBinding.pager.getCurrentItem();
            // Only the page the user is looking at, while the fragment is visible, resizes the
            // dealer view and reports onPicLoaded; pages loaded off screen in advance stop here.
            if (this.outerRef.fragment.isVisibleToUser() && this.outerRef.fragment.mAdapter.getPicBean(currentItem) == this.itemHolder.pic) {
                this.outerRef.fragment.resizeDealerInfoView(this.itemHolder, drawable);
                if (this.outerRef.fragment.mAtlasDetailCallback != null) {
                    this.outerRef.fragment.mAtlasDetailCallback.showAtlasPic(this.outerRef.fragment.mAdapter.getPicBean(currentItem));
                }

            }
        }
    }

    @Override
    public final void setFailure(Throwable throwable) {
        // Failure path: switches the holder to state 3 and logs a "fail" event through the
        // fragment.
        this.outerRef.fragment.changeViewState(this.itemHolder, 3);
        this.outerRef.fragment.onEvent("fail");
    }

    @Override
    public final void setRetry(Throwable throwable) {
    }
}
