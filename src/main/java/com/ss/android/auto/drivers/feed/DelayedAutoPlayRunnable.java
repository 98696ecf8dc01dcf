/*
 * Runs 700 ms after the feed becomes visible. It reads and removes the shared "key_video_id"
 * entry, then plays that video if it is visible and passes canAutoPlay. In every other case it
 * falls back to cacheVideoModels, which plays the first eligible visible video.
 */
package com.ss.android.auto.drivers.feed;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.eventcenter.EventCenter;

final class DelayedAutoPlayRunnable implements Runnable {
    final AutoPlayVideoFragment fragment;

    DelayedAutoPlayRunnable(AutoPlayVideoFragment innerfragment) {
        this.fragment = innerfragment;
    }

    @Override
    public final void run() {
        // Without a layout manager or adapter, nothing runs, not even the fallback.
        if (this.fragment.linearLayoutManager != null && this.fragment.dataRefreshHelper != null && this.fragment.dataRefreshHelper.getListProxy() != null && this.fragment.dataRefreshHelper.getListProxy().getAdapter() != null) {
			try {
				String video_id = (String) EventCenter.getInstance().get("key_video_id");
				// Removing the entry right after reading it makes a requested id apply to one run
				// only.
				EventCenter.getInstance().remove("key_video_id");
				if (!TextUtils.isEmpty(video_id)) {
					int first_vis_pos = this.fragment.linearLayoutManager.findFirstVisibleItemPosition();
					int last_vis_post = this.fragment.linearLayoutManager.findLastVisibleItemPosition();
					boolean canPlay = false;
					SimpleRecyclerAdapter innadapter = (SimpleRecyclerAdapter) this.fragment.dataRefreshHelper.getListProxy().getAdapter();
					while (first_vis_pos <= last_vis_post) {
						SimpleItem var_model = innadapter.getItem(first_vis_pos);
						if (var_model != null && var_model.getModel() != null) {
							if ((var_model.getModel() instanceof IPlayModel) && video_id.equals(((IPlayModel) var_model.getModel()).getVideoId())) {
								canPlay = this.fragment.canAutoPlay(var_model, first_vis_pos);
								if (canPlay) {
									this.fragment.autoPlayAt(first_vis_pos);
								}
								// After the first matching id, the index jumps past the last
								// visible position, so the loop ends whether or not that item
								// could play.
								first_vis_pos = last_vis_post + 1;
							}
						}
						++first_vis_pos;
					}
					if (!canPlay) {
						this.fragment.cacheVideoModels();
					}
				} else {
					this.fragment.cacheVideoModels();
				}

			} catch (Exception e) {
				// Any failure, such as a stored value that is not a String, still falls back to
				// the default autoplay.
				this.fragment.cacheVideoModels();
			}
        }
    }
}
