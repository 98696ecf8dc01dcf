package com.ss.android.article.base.feature.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.performance.LifecycleListener;

import java.util.List;

/**
 * Adapter of a feed list of cells. Positions are of two kinds: the index of a cell in the data,
 * and the position of its row in the list (getListPosition turns the first into the second).
 */
public abstract class FeedAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleListener {

    public abstract void setListView(ListView listView);

    public abstract void setData(List<CellRef> data);

    public abstract void setEditMode(boolean editMode);

    /**
     * Told whether the list is scrolling, so that rows can hold back work while it does.
     */
    public abstract void notifyScrolled(boolean scrolling);

    /**
     * The cell of the row at the given position, or null.
     */
    public abstract Object getCellItem(int position);

    /**
     * The item of the row at the given position, or null.
     */
    public abstract Object getItemByPosition(int position);

    /**
     * The row position of the cell at the given data index, or -1.
     */
    public abstract int getListPosition(int index);

    /**
     * The data index of the cell, or -1.
     */
    public abstract int indexOf(CellRef cellRef);

    /**
     * Keeps the animator that shrinks the row of a removed cell, so that the row is not reused
     * while it runs.
     */
    public abstract void setRemoveAnimator(View itemView, ValueAnimator animator);
}
