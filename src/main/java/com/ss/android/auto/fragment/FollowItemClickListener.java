/*
 * Handles clicks in follow-list rows of FollowSubcribeFragment. Only TYPE_FOLLOW_ITEM rows whose
 * tag is a FollowModel are handled, and a click is dropped when FastClickChecker.isFastClick
 * returns true for the row view. One view id sends a follow request and reports an EventFollow; a
 * click on any other view opens the profile page.
 */
package com.ss.android.auto.fragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.model.FollowModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventFollow;
import com.ss.android.globalcard.util.FastClickChecker;

final class FollowItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FollowSubcribeFragment fragment;

    FollowItemClickListener(FollowSubcribeFragment followSubcribeFragment) {
        this.fragment = followSubcribeFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        if (holder != null && holder.getItemViewType() == AppConstants.TYPE_FOLLOW_ITEM) {
            if (holder.itemView != null && holder.itemView.getTag() != null && (holder.itemView.getTag() instanceof FollowModel) && !FastClickChecker.isFastClick(holder.itemView)) {
                FollowModel followModel = (FollowModel) holder.itemView.getTag();
                if (viewId == R.id.a4q) {
                    // Fall back to the creator id when the user id is missing
                    String userId = followModel.user_id;
                    if (TextUtils.isEmpty(userId)) {
                        userId = followModel.creator_id;
                    }
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    // Users already being followed get no action, because this listener has no
                    // unfollow path; the position is boxed and passed along with userId and
                    // auth_v_type.
                    if (!followModel.is_following) {
                        UserActionManager.getInstance(this.fragment.mContext).followUserWithVerifyType(userId, Integer.valueOf(position), followModel.auth_v_type);
                        // The event is reported right after the follow request is made, not after
                        // it succeeds, with the user id, media id and verify type converted to
                        // strings.
                        new EventFollow().demand_id("").page_id(this.fragment.getPageId()).sub_tab(this.fragment.getSubTab()).addSingleParam("to_user_id", String.valueOf(userId)).addSingleParam("media_id", String.valueOf(followModel.media_id)).addSingleParam("follow_type", "from_other").addSingleParam("source", "list").addSingleParam("server_source", "6014").addSingleParam("user_verify_type", String.valueOf(followModel.auth_v_type)).report();
                    }
                } else if (!TextUtils.isEmpty(followModel.profile_url)) {
                    android.net.Uri.Builder buildUpon = Uri.parse(followModel.profile_url).buildUpon();
                    buildUpon.appendQueryParameter("hide_bar", "1");
                    SchemaRouter.open(this.fragment.mContext, buildUpon.toString(), null, null);
                }
            }
        }
    }
}
