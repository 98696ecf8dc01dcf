/*
 * Click listener for one sort option in the follow filter popup. On click it reports a click event
 * with the current page id, sub tab, the model's log_pb as a string and the option's name. It then
 * broadcasts the chosen sort type and name as a StringPair on the event bus and closes the popup.
 */
package com.ss.android.globalcard.cardclick;

import android.view.View;
import android.widget.PopupWindow;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.event.StringPair;
import com.ss.android.globalcard.simplemodel.FollowFilterModel;
import com.ss.android.messagebus.EventBus;

final class FilterSortClickListener implements View.OnClickListener {
  final FollowFilterClickAction owner;
  final FollowFilterModel model;
  final FollowFilterModel.SortModel sortModel;
  final PopupWindow popupWindow;

  FilterSortClickListener(FollowFilterClickAction owner, FollowFilterModel model, FollowFilterModel.SortModel sortModel, PopupWindow popupWindow) {
    this.owner = owner;
    this.model = model;
    this.sortModel = sortModel;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View v) {
    new ClickEvent().obj_id("followed_content_filter")
        .page_id(GlobalStatManager.getCurPageId())
        .sub_tab(GlobalStatManager.getCurSubTab())
        .log_pb(model.log_pb == null ? null : model.log_pb.toString())
        .addSingleParam("sort_type", sortModel.name)
        .report();

    EventBus.post(new StringPair(sortModel.sort_type, sortModel.name));
    // Dismissing fires FilterPopupDismissListener, which turns the arrow back; it runs after the
    // event is posted.
    popupWindow.dismiss();

  }
}
