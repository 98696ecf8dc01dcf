/*
 * A single callback through which card handlers receive a click: the context, the clicked row's
 * view holder and adapter position, the clicked view id, and the item with its adapter.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * 点击事件统一回调接口
 */

public interface CardClickCallback {
    void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter);
}
