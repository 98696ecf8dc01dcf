/*
 * Routes taps inside a feed ad card to the FeedActionListener registered in the inherited action
 * map under the ad model's click callback action key. The listener method is chosen by the tapped
 * view id. Holders that are not FeedAdHolder, null models, models with no key, keys with no
 * listener and unlisted view ids are all ignored.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.holder.FeedBaseAdItem;
import com.ss.android.globalcard.simplemodel.FeedAdModel;

public class FeedAdCardHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int subId, SimpleItem item, SimpleRecyclerAdapter adapter) {
        if (holder == null || !(holder instanceof FeedBaseAdItem.FeedAdHolder)) {
            return;
        }
        FeedBaseAdItem.FeedAdHolder feedAdHolder = (FeedBaseAdItem.FeedAdHolder) holder;
        FeedAdModel feedAdCoreData = (FeedAdModel) (feedAdHolder).itemView.getTag();
        if (feedAdCoreData == null || actionMap == null || TextUtils.isEmpty(feedAdCoreData.getClickCallbackActionKey())) {
            return;
        }
        FeedActionListener actionHandler = actionMap.get(feedAdCoreData.getClickCallbackActionKey());
        if (actionHandler == null) {return;}
        // Five view ids hide the ad, one reports a click with the dislike icon passed along, one
        // reports a dislike, and two report a show.
        if (subId == R.id.act || subId == R.id.acu || subId == R.id.acw || subId == R.id.ad0 || subId == R.id.acy) {
            actionHandler.onAdHide(feedAdCoreData, position, adapter);
        } else if (subId == R.id.abb) {
            actionHandler.onAdClick(feedAdCoreData, item, feedAdHolder.dislikeIcon);
        } else if (subId == R.id.ab6) {
            actionHandler.onAdDislike(feedAdCoreData, position, adapter);
        } else if (subId == R.id.ad3 || subId == R.id.ad1) {
            actionHandler.onAdShow(feedAdCoreData, position, adapter);
        } else if (subId == R.id.ab5) {
            // For the ab5 view, video ads go to onAdShow and all other ads to onAdHide.
            if (feedAdCoreData.isVideoType()) {
                actionHandler.onAdShow(feedAdCoreData, position, adapter);
            } else {
                actionHandler.onAdHide(feedAdCoreData, position, adapter);
            }
        }
    }
}
