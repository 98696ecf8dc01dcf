/*
 * Drawee hierarchy that puts a loaded picture straight on one pager item's photoView instead of
 * drawing through Fresco's own drawables. setImage and setFailure report the result to the
 * fragment through changeViewState, and for the page on screen also resize the dealer info and
 * tell the atlas callback. The holder is fixed at construction, so each pager item needs its own
 * instance.
 */
package com.ss.android.garage.fragment;

import android.graphics.drawable.Drawable;

/**
 * Drawee hierarchy for one pager item, told of its image load; it holds the adapter and the
 * item's holder so results go back to the right page.
 */
final class AtlasImageHierarchy implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {
    final AtlasDetailFragment.PicPagerAdapter adapter;
    final AtlasDetailFragment.ViewHolder itemHolder;

    AtlasImageHierarchy(AtlasDetailFragment.PicPagerAdapter adapter, AtlasDetailFragment.ViewHolder holder) {
        this.adapter = adapter;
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
        // No top-level drawable of its own, since images go directly onto the holder's photoView.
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
            com.ss.android.common.event.EventLogger.onEvent(this.adapter.fragment.getContext(), "image", "fail");
        } else if (this.itemHolder.pic == null) {
        } else if (progress >= 1.0F) {
//          加载成功了,
            this.itemHolder.photoView.setImageDrawable(drawable);
            // Reached only when the holder has a pic bean and progress is at least 1; a holder
            // with no bean drops the image, and partial progress changes nothing.
            this.itemHolder.pic.isLoaded = true;
            // State 2 is passed once the picture is shown; setFailure passes 3 on failure.
            this.adapter.fragment.changeViewState(this.itemHolder, 2);
            // The pager's current item is compared with this holder's bean, because pages next to
            // the visible one load in advance.
            int currentItem = this.adapter.fragment.mDataBinding.pager.getCurrentItem();
            // Only the page the user is looking at, while the fragment is visible, resizes the
            // dealer view and reports onPicLoaded; pages loaded off screen in advance stop here.
            if (this.adapter.fragment.isVisibleToUser() && this.adapter.fragment.mAdapter.getPicBean(currentItem) == this.itemHolder.pic) {
                this.adapter.fragment.resizeDealerInfoView(this.itemHolder, drawable);
                // The callback is optional; a null one skips showAtlasPic, which receives the bean
                // of the current page.
                if (this.adapter.fragment.mAtlasDetailCallback != null) {
                    this.adapter.fragment.mAtlasDetailCallback.showAtlasPic(this.adapter.fragment.mAdapter.getPicBean(currentItem));
                }

            }
        }
    }

    @Override
    public final void setFailure(Throwable throwable) {
        // Failure path: switches the holder to state 3 and logs a "fail" event through the
        // fragment.
        this.adapter.fragment.changeViewState(this.itemHolder, 3);
        this.adapter.fragment.onEvent("fail");
    }

    @Override
    public final void setRetry(Throwable throwable) {
    }
}
