/*
 * Handles clicks on a drivers-circle entrance card in a feed list. It reads the card's model from
 * the clicked row's view tag, then branches on the clicked view id. A click inside the card's
 * content list either asks the registered action listener to join the chosen series, passing a
 * follow callback that later refreshes the row, or opens that entry's URL. The two "more" ids open
 * the card-level URL instead. Each path also logs an analytics event.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV2;

import java.util.Map;

public class DriversCircleClickAction extends BaseCardHandler {
  /**
   * Main-looper handler shared with DriversCircleFollowCallback, which posts its row refresh
   * through it so the adapter update runs on the main thread whatever thread calls onDone.
   */
  Handler mainHandler2 = new Handler(Looper.getMainLooper());

  @Override
  public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int id, SimpleItem item, SimpleRecyclerAdapter adapter) {
    // instanceof is false for a null tag, so a missing or foreign tag ends the click here and the
    // cast below cannot throw.
    if (holder == null || holder.itemView == null || holder.itemView.getTag() == null || !(holder.itemView.getTag() instanceof FeedDriversCircleEntranceModelV2)) {
      return;
    }
    FeedDriversCircleEntranceModelV2 entranceModel = (FeedDriversCircleEntranceModelV2) holder.itemView.getTag();
    if (entranceModel == null || entranceModel.content_list == null) {
      return;
    }
    // For clicks inside the content list, the item carries which entry was hit; subPos must index
    // content_list, so with 3 entries only 0, 1 and 2 pass the guard.
    if (R.id.aa2 == id) {
      int subPos = item.getSubPos();
      int subId = item.getSubId();
      if (entranceModel.content_list == null
          || entranceModel.content_list == null
          || entranceModel.content_list.isEmpty()
          || subPos < 0
          || subPos >= entranceModel.content_list.size()) {
        return;
      }
      if (R.id.aa9 == subId) {
        // The listener is looked up by the model's action key; if none is registered, nothing
        // happens and no join event is logged.
        FeedActionListener handler = actionMap.get((entranceModel.getClickCallbackActionKey()));
        if (handler != null) {
          // The callback keeps both subPos and the adapter position so the later refresh targets
          // the right entry inside the right row.
          handler.onCommentAction(true, entranceModel.content_list.get(subPos).car_series_id, entranceModel.content_list.get(subPos).car_id_type, new DriversCircleFollowCallback(this, adapter, subPos, position));
          GlobalCardModuleCallbacks.getEventCallback().logEventRaw("motor_card_set_join", String.valueOf(entranceModel.content_list.get(subPos).car_series_id), entranceModel.content_list.get(subPos).car_series_name, "102120", String.valueOf(entranceModel.content_list.get(subPos).car_series_id));
        }
      } else {
        // Opening a scheme needs the row's context; without it the click is dropped before
        // anything is logged.
        if (holder.itemView.getContext() == null) {
          return;
        }
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), entranceModel.content_list.get(subPos).open_url);
        GlobalCardModuleCallbacks.getEventCallback().logEventRaw("motor_card_set", entranceModel.content_list.get(subPos).car_series_id + "", entranceModel.content_list.get(subPos).car_series_name, "101661", entranceModel.content_list.get(subPos).car_series_id + "");
      }
    } else if (R.id.aa0 == id || R.id.aa1 == id) {//更多
      GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), entranceModel.open_url);
      GlobalCardModuleCallbacks.getEventCallback().logEvent("motor_card_set_more", "", "", "102120", (Map) null);
    }
  }
}
