/*
 * Handles taps on the follow-author card: the more-users view or blank area opens a show-more URL,
 * an avatar opens the author's page, and the follow button toggles following through FollowApi. A
 * follow tap records its sub-position in the static FeedConcernAuthorModel.recordSubpos map keyed
 * by user id and pushes button state 58 at once. The request callback then either confirms with
 * state 59 and updates the local favored flag, or calls refreshItemDelayed, which drops the record
 * and later sends state 61 through DelayedNotifyRunnable. All these notifications go to the
 * adapter stored from the latest click.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.globalcard.bean.ConcernAuthorBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.holder.FeedConcernAuthorItem;
import com.ss.android.globalcard.simplemodel.FeedConcernAuthorModel;

import java.util.HashMap;
import java.util.Map;

public class FollowConcernCardHandler extends BaseCardHandler {

    /**
     * Main-thread handler used only for the 100 ms delayed refresh posts.
     */
    private Handler mHandler= new Handler(Looper.getMainLooper());

    // TODO 目前只支持一张关注作者卡，多张卡的情况需改造
    private SimpleRecyclerAdapter adapter;

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int subId, SimpleItem item, SimpleRecyclerAdapter adapter) {
        if (holder == null || !(holder instanceof FeedConcernAuthorItem.ConcernAuthorHolder)) {
            return;
        }

        // Stores this click's adapter. notifyButtonStateChanged reads it later, including from
        // delayed runnables and FollowApi callbacks that run after the click has returned.
        this.adapter = adapter;

        FeedConcernAuthorModel concernAuthorModel = (FeedConcernAuthorModel) holder.itemView.getTag();
        if (concernAuthorModel == null) {
            return;
        }

        // The more-users view (checked on the item's sub id) and the blank area (checked on the
        // click's subId) share this branch. Nothing happens without a show_more URL.
        if (item.getSubId() == R.id.amj || subId == R.id.s9) {
            // 更多推荐用户，或空白区域
            if (concernAuthorModel.show_more != null && !StringUtils2.isEmpty(concernAuthorModel.show_more.url)) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, concernAuthorModel.show_more.url);
                GlobalCardModuleCallbacks.getEventCallback().logEvent("recommend_more_users", "", "", "101378", (Map<String, String>) null);
            }

        } else if (item.getSubId() == R.id.wb) {
            // 点击了头像
            int subPos = item.getSubPos();
            // reflectPosition maps the displayed sub-position to an index in subscribe_list. For
            // example, subPos 1 with reflectPosition[1] = 3 reads the fourth author. The tap is
            // dropped unless subPos is within reflectPosition and the mapped index is below the
            // list size.
            if (subPos >= 0
                    && subPos < concernAuthorModel.reflectPosition.length
                    && concernAuthorModel.card_content != null
                    && concernAuthorModel.card_content.subscribe_list != null
                    && concernAuthorModel.reflectPosition[subPos] < concernAuthorModel.card_content.subscribe_list.size()
            ) {
                ConcernAuthorBean bean = concernAuthorModel.card_content.subscribe_list.get(concernAuthorModel.reflectPosition[subPos]);

                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, bean.open_url);

                // Event parameters for entering the author's home page; channel_id and req_id are
                // added only when log_pb is present.
                Map<String, String> params = new HashMap<>();
                params.put("author_id", bean.user_id);
                params.put("user_verify_type", bean.user_verified + "");
                params.put("follow_status", bean.is_concerned + "");
                params.put("card_type", concernAuthorModel == null ? "" : concernAuthorModel.getServerType());
                params.put("card_id", concernAuthorModel == null ? "" : concernAuthorModel.id);
                if (concernAuthorModel.log_pb != null) {
                    params.put("channel_id", concernAuthorModel.log_pb.channel_id);
                    params.put("req_id", concernAuthorModel.log_pb.imprId);
                }
                params.put("portrait_position", "12");
                GlobalCardModuleCallbacks.getEventCallback().logEvent("enter_user_home_page", "", "", "101378", params);
            }

        } else if (item.getSubId() == R.id.ajl) {
            // 点击了关注按钮
            int subPos = item.getSubPos();
            // Same sub-position mapping and bounds as the avatar branch, but an out-of-range tap
            // returns early.
            if (subPos < 0
                    || subPos >= concernAuthorModel.reflectPosition.length
                    || concernAuthorModel.card_content == null
                    || concernAuthorModel.card_content.subscribe_list == null
                    || concernAuthorModel.reflectPosition[subPos] >= concernAuthorModel.card_content.subscribe_list.size()) {
                return;
            }
            String foreignId = concernAuthorModel.card_content.subscribe_list.get(concernAuthorModel.reflectPosition[subPos]).user_id;

            // The record tells the FollowApi callback which button to confirm. refreshItemDelayed
            // removes it, and a successful callback removes it after reading it.
            FeedConcernAuthorModel.recordSubpos.put(foreignId, subPos);

            // The last logEvent argument is true when the author is not yet favored, which is the
            // case that later takes the follow path rather than unfollow.
            if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(foreignId))) {
                GlobalCardModuleCallbacks.getEventCallback().logEvent("101380", foreignId, concernAuthorModel.log_pb == null ? "" : concernAuthorModel.getLogPb(), false);
            } else {
                GlobalCardModuleCallbacks.getEventCallback().logEvent("101380", foreignId, concernAuthorModel.log_pb == null ? "" : concernAuthorModel.getLogPb(), true);
            }

            // State 58 is pushed right away, before any network result, and is later replaced by
            // state 59 or by the delayed state 61.
            notifyButtonStateChanged(58, subPos, position);

            // With no network, the button is restored only through the delayed refresh and no
            // request is sent.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // FollowApi is called with the context as its LifecycleOwner. Any other context
                // type only reports its class name and sends no request.
                if (context instanceof android.arch.lifecycle.LifecycleOwner) {
                    android.arch.lifecycle.LifecycleOwner lifecycleOwner = (android.arch.lifecycle.LifecycleOwner) context;

                    // The favored flag is read again here to choose between unfollow and follow.
                    if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(foreignId))) {
                        // 再次点击取消关注状态
                        FollowApi.unfollow(foreignId, lifecycleOwner, followUpdatedBean -> {
                            // Success counts only when the server reports not following; any other
                            // result falls to the delayed refresh with the original subPos.
                            if (followUpdatedBean.isSuccess() && !followUpdatedBean.isFollowing) {
                                // 取消关注
                                if (!FeedConcernAuthorModel.recordSubpos.containsKey(foreignId)) {
                                    refreshItemDelayed(subPos, foreignId, position);
                                } else {
                                    int recordSubPos = FeedConcernAuthorModel.recordSubpos.get(foreignId);
                                    FeedConcernAuthorModel.recordSubpos.remove(foreignId);
                                    // A recorded sub-position of 0 to 4 is confirmed at once:
                                    // state 59 is sent, the local favored flag is cleared, and a
                                    // StatusInfo with visible false and the user id as subtitle is
                                    // published. Any other value gets the delayed refresh instead.
                                    if (recordSubPos >= 0 && recordSubPos < 5) {
                                        notifyButtonStateChanged(59, recordSubPos, position);
                                        GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(foreignId), false);
                                        StatusInfo statusInfo = new StatusInfo();
                                        statusInfo.visible = false;
                                        statusInfo.subtitle = foreignId;
                                        GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
                                    } else {
                                        refreshItemDelayed(recordSubPos, foreignId, position);
                                    }
                                }
                            } else {
                                // 服务端操作失败，恢复本地数据
                                refreshItemDelayed(subPos, foreignId, position);
                            }
                        }, throwable -> revertUnfollowState(subPos, foreignId, position));

                    } else {
                        FollowApi.follow(foreignId, lifecycleOwner, followUpdatedBean -> {
                            // Mirrors the unfollow callback: success requires isFollowing true,
                            // and a confirmed record in 0 to 4 sets the favored flag and publishes
                            // a StatusInfo with visible true.
                            if (followUpdatedBean.isSuccess() && followUpdatedBean.isFollowing) {
                                if (!FeedConcernAuthorModel.recordSubpos.containsKey(foreignId)) {
                                    refreshItemDelayed(subPos, foreignId, position);
                                } else {
                                    int recordSubPos = FeedConcernAuthorModel.recordSubpos.get(foreignId);
                                    FeedConcernAuthorModel.recordSubpos.remove(foreignId);
                                    if (recordSubPos >= 0 && recordSubPos < 5) {
                                        notifyButtonStateChanged(59, recordSubPos, position);
                                        GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(foreignId), true);
                                        StatusInfo statusInfo = new StatusInfo();
                                        statusInfo.visible = true;
                                        statusInfo.subtitle = foreignId;
                                        GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
                                    } else {
                                        refreshItemDelayed(recordSubPos, foreignId, position);
                                    }
                                }
                            } else {
                                // 服务端操作失败，恢复本地数据
                                refreshItemDelayed(subPos, foreignId, position);
                            }
                        }, throwable -> revertFollowState(subPos, foreignId, position));
                    }

                } else {
                    LogHelper.reportError("Context type error " + context.getClass().getCanonicalName());
                }

            } else {
                refreshItemDelayed(subPos, foreignId, position);
            }
        }
    }

    /**
     * Called when the unfollow request fails with an error; it posts the same delayed refresh as
     * an unsuccessful response.
     */
    final void revertUnfollowState(int subPos, String foreignId, int position) throws Exception {
        refreshItemDelayed(subPos, foreignId, position);
    }

    /**
     * Error path of the follow request, handled the same way as the unfollow error.
     */
    final void revertFollowState(int subPos, String foreignId, int position) throws Exception {
        refreshItemDelayed(subPos, foreignId, position);
    }

    /**
     * Posts the state 61 notification 100 ms later on the main thread and removes the user's
     * record right away, so later callbacks for this user take the no-record branch.
     */
    private void refreshItemDelayed(int subPos, String foreignId, int position) {
        mHandler.postDelayed(new DelayedNotifyRunnable(this, subPos, position), 100);
        FeedConcernAuthorModel.recordSubpos.remove(foreignId);
    }

    /**
     * Package-private so DelayedNotifyRunnable can call it. It sends a partial change for the card
     * at position, with a payload map holding notify_style 57, the button state and the
     * sub-position, so the holder can update one button. It does nothing when no adapter has been
     * stored yet or when position is negative.
     */
    void notifyButtonStateChanged(int btnState, int subPos, int position) {
        if (adapter == null || position < 0) {
            return;
        }
        Map<String, Integer> payloadMap = new HashMap<>();
        payloadMap.put("notify_style", 57);
        payloadMap.put("btn_state", btnState);
        payloadMap.put("sub_pos", subPos);
        adapter.notifyItemChanged(position, payloadMap);
    }
}
