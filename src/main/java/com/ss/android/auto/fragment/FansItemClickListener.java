/*
 * Handles clicks inside FansFragment list rows. Only fan rows are handled, rapid repeat taps are
 * dropped, and the row's FansModel is read from the item view's tag. A tap on the follow control
 * sends a follow request through FollowApi and redraws the row with a payload. On success it posts
 * a follow event and updates the shared favored state; a failed result or an error goes through
 * notifyItemFailed for the same position. Any other tap opens the fan's profile URL through
 * SchemaRouter.
 */
package com.ss.android.auto.fragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.model.FansModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventFollow;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.FastClickChecker;
import com.ss.android.globalcard.util.FollowApi;

final class FansItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FansFragment fragment;

    FansItemClickListener(FansFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        if (viewHolder != null) {
            if (viewHolder.itemView != null) {
                // Clicks are ignored when the holder, its view, the recycler view or its adapter
                // is missing, because both paths below go through this adapter or the row view.
                if (this.fragment.getRecycleView() != null && this.fragment.getRecycleView().getAdapter() != null) {
                    checkViewType:
                    {
                        // The labeled block returns for every view type except
                        // AppConstants.FANS_ITEM_TYPE, so only fan rows reach the code below.
                        if (viewHolder.getItemViewType() == AppConstants.FANS_ITEM_TYPE) {
                            break checkViewType;
                        }

                        return;
                    }

                    if (FastClickChecker.isFastClick(viewHolder.itemView)) {
                        return;
                    }

                    // The row binding is expected to store its FansModel as the item view's tag;
                    // this cast relies on that.
                    FansModel v = (FansModel) viewHolder.itemView.getTag();
                    // Taps whose view id is R.id.a4q take the follow path; every other id falls
                    // through to opening the profile.
                    if (viewId == R.id.a4q) {
                        // 点击关注
                        String userId = v.user_id;

                        // The id falls back from user_id to creator_id, e.g. an empty user_id with
                        // creator_id "42" follows "42".
                        if (TextUtils.isEmpty(userId)) {
                            userId = v.creator_id;
                        }

                        String mediaId = v.media_id;
                        // At least one of the user id or media id must be present; with both empty
                        // the tap does nothing.
                        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(mediaId)) {
                            return;
                        } else {
                            // Only a row not yet marked is_following starts a request; tapping a
                            // followed row does nothing, so this listener has no unfollow path.
                            if (!v.is_following) {
                                // The row is redrawn at once with payload 114, before the request
                                // returns, which gives the adapter a partial bind instead of a
                                // full rebind.
                                fragment.getRecycleView().getAdapter().notifyItemChanged(position, 114);
                                // userId is reassigned above, so the lambda needs this effectively
                                // final copy.
                                String targetUserId = userId;
                                // The request carries server source "6015", the same value
                                // reported below; errors go to FollowFailureConsumer. The follow
                                // click event is reported right after the request is issued,
                                // before any result arrives.
                                FollowApi.follow(userId,
                                        mediaId,
                                        "6015",
                                        fragment,
                                        result -> {
                                            try {
                                                if (result.isSuccess()) {
                                                    FansFragment.postFollowEvent(result.isFollowing, String.valueOf(targetUserId));
                                                    // Long.parseLong needs a numeric id; an empty or
                                                    // non-numeric id, possible when only a media id was
                                                    // present, throws and is printed by the catch below
                                                    // after the follow event was already posted.
                                                    GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(targetUserId), result.isFollowing);
                                                } else {
                                                    // A failed result restores the row through
                                                    // notifyItemFailed, the same path
                                                    // FollowFailureConsumer uses for errors.
                                                    notifyItemFailed(position);
                                                }
                                            } catch (Exception e) {
                                                ThrowableExtension.printStackTrace(e);
                                            }
                                            return;
                                        }, new FollowFailureConsumer(this, position));

                                (new EventFollow())
                                        .demand_id("102116")
                                        .page_id(this.fragment.getPageId())
                                        .sub_tab(this.fragment.getSubTab())
                                        .addSingleParam("to_user_id", String.valueOf(userId))
                                        .addSingleParam("media_id", String.valueOf(v.media_id))
                                        .addSingleParam("follow_type", "from_other")
                                        .addSingleParam("source", "list")
                                        .addSingleParam("server_source", "6015")
                                        .addSingleParam("user_verify_type", String.valueOf(v.auth_v_type))
                                        .report();
                                return;
                            }
                            return;
                        }
                    }

                    // Non-follow taps need a profile URL; when it is empty the tap does nothing.
                    if (TextUtils.isEmpty(v.profile_url)) {
                        return;
                    }

                    Uri.Builder builder = Uri.parse(v.profile_url).buildUpon();
                    // hide_bar=1 is added to the existing query, e.g. a profile URL with query
                    // uid=7 ends up with uid=7&hide_bar=1.
                    builder.appendQueryParameter("hide_bar", "1");
                    SchemaRouter.open(fragment.getActivity(), builder.toString(), null, null);
                    return;
                }


            }
        }
    }

    /**
     * Redraws the row at position with payload 113 after a follow fails. It is called from the
     * result callback and from FollowFailureConsumer, and it assumes the recycler view and its
     * adapter still exist then.
     */
    final void notifyItemFailed(int position) throws Exception {
        fragment.getRecycleView().getAdapter().notifyItemChanged(position, 113);
    }
}
