/*
 * Contract for a list screen. It exposes the RecyclerView, item count, names, selectability and
 * selection mode, and lets callers read or set the selection.
 */
package com.ss.android.auto.videosupport.controller.list;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public interface ListHost {

    /**
     * 获取列表视图
     */
    RecyclerView getRecyclerView();

    void setSelectedIndex(int index);

    boolean isSelectionMode();

    /**
     * 获取选中的子项
     */
    ArrayList<Integer> getSelectedIndexes();

    /**
     * 列表子项数量
     */
    int getItemCount();

    /**
     * 获取子项名称
     */
    String getItemName(int index);

    /**
     * 子项是否可选
     */
    boolean isItemSelectable(int index);
}
