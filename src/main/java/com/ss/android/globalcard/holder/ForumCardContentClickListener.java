/*
 * Handles taps on single forum entries inside the card's horizontal list. onItemClick checks that
 * the click maps to an existing entry of the model's content_list, opens that entry's
 * community_schema, then builds a parameter map from the entry and its first thread and logs it as
 * a timed my_forum_card_single_forum event. It reads the model from the ForumCardItem at click
 * time and takes the context from the outer card holder rather than the tapped row.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3SingleModel2;
import com.ss.android.globalcard.util.UgcTypes;

import java.util.HashMap;

final class ForumCardContentClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ForumCardItem.ForumCardHolder holder;
    final ForumCardItem item;

    ForumCardContentClickListener(ForumCardItem forumCardItem, ForumCardItem.ForumCardHolder forumCardHolder) {
        this.item = forumCardItem;
        this.holder = forumCardHolder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int relativePosition, int subItemId) {
        // Each link of the chain is null-checked, and the size test bounds relativePosition from
        // above: with three entries, 0 to 2 pass and 3 is dropped with no event.
        if (viewHolder != null && viewHolder.itemView != null && viewHolder.itemView.getContext() != null && this.item.mModel != null && ((FeedDriversCircleEntranceModelV3) this.item.mModel).content_list != null && ((FeedDriversCircleEntranceModelV3) this.item.mModel).content_list.size() - 1 >= relativePosition) {
            String with_picture = "0";
            FeedDriversCircleEntranceModelV3SingleModel2 sub = ((FeedDriversCircleEntranceModelV3) this.item.mModel).content_list.get(relativePosition);
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(this.holder.itemView.getContext(), sub.community_schema);
            HashMap map = new HashMap<>(16);
            FeedDriversCircleEntranceModelV3SingleModel2.CommunityInfo info = sub.community_info;
            // Concatenating with an empty string stores each value in the map as text.
            map.put("motor_id", "" + sub.motor_id);
            // Without community_info, the name and type keys are left out of the map.
            if (info != null) {
                map.put("motor_name", info.community_name);
                map.put("motor_type", "" + info.community_type);
            }
            map.put("alert", "" + sub.unread_count);
            // Only the first thread entry feeds group_id, content_type and with_picture; with no
            // threads, with_picture stays "0".
            if (!(sub.thread_info == null || sub.thread_info.isEmpty())) {
                map.put("group_id", "" + sub.thread_info.get(0).group_id);
                map.put("content_type", UgcTypes.getUgcType(sub.thread_info.get(0).type));
                if (sub.thread_info.get(0).type == 1) {
                    // A gif thumbnail also counts as a picture for this type
                    boolean hasImages = (sub.thread_info.get(0).image_list == null || sub.thread_info.get(0).image_list.isEmpty()) ? false : true;
                    boolean hasGif = !TextUtils.isEmpty(sub.thread_info.get(0).thumb_gif);
                    if (!hasImages && !hasGif) {
                        with_picture = "0";
                    } else {
                        with_picture = "1";
                    }
                } else {
                    // For any type other than 1, only a non-empty image_list counts as a picture.
                    with_picture = (sub.thread_info.get(0).image_list == null || sub.thread_info.get(0).image_list.isEmpty()) ? "0" : "1";
                }
            }
            map.put("with_picture", with_picture);
            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("my_forum_card_single_forum", "104074", map);
        }
    }
}
