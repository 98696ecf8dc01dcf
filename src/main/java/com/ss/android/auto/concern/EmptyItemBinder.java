/*
 * An item event listener whose click callback does nothing, so taps on the bound items have no
 * effect.
 */
package com.ss.android.auto.concern;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;

final class EmptyItemBinder extends ItemEventListener {
  final ConcernHeaderView card;

  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
  }

  EmptyItemBinder(ConcernHeaderView card) {
    this.card = card;
  }
}
